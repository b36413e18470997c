/*
 * Shows a full-screen grid built from a fixed list of maps. Tapping a cell opens MapDetailActivity
 * with that map's key and Chinese name. initMapData fills mapList before setupGridView attaches
 * the adapter, and both the adapter and the click listener index mapList by position, so list
 * order is grid order. ThumbnailLoader is a second way to get thumbnails: it reads PNG files from
 * assets on whatever thread runs it and posts every view update to the UI thread.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends Activity {
    private List<ArkMap> mapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_map_select);

        // The list is filled first so the adapter sees its full count as soon as it is attached.
        initMapData();
        setupGridView();
    }

    private void initMapData() {
        ArkMap m;
        
        // imageKey is used as a drawable resource name (and as the asset thumbnail file name).
        // mapKey is what gets passed on when the map is opened.
        m = new ArkMap(); m.nameZh = "孤岛"; m.nameEn = "The Island"; m.imageKey = "gudao"; m.mapKey = "the_island"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "中心岛"; m.nameEn = "The Center"; m.imageKey = "zhongxindao"; m.mapKey = "the_center"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "焦土"; m.nameEn = "Scor Earth"; m.imageKey = "jiaotu"; m.mapKey = "scorched_earth"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "仙境"; m.nameEn = "Ragnarok"; m.imageKey = "xianjing"; m.mapKey = "ragnarok"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "畸变"; m.nameEn = "Aberration"; m.imageKey = "jibian"; m.mapKey = "aberration"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "灭绝"; m.nameEn = "Extinction"; m.imageKey = "miejue"; m.mapKey = "extinction"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "创世纪1"; m.nameEn = "Genesis1"; m.imageKey = "chuangshiji1"; m.mapKey = "genesis_part1"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "水晶岛"; m.nameEn = "Crystal Isles"; m.imageKey = "shuijingdao"; m.mapKey = "crystal_isles"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "创世纪2"; m.nameEn = "Genesis2"; m.imageKey = "chuangshiji2"; m.mapKey = "genesis_part2"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "维京"; m.nameEn = "Fjordur"; m.imageKey = "weijing"; m.mapKey = "fjordur"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "迷失岛"; m.nameEn = "Lost Island"; m.imageKey = "shiluodao"; m.mapKey = "lost_island"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "瓦尔盖罗"; m.nameEn = "Valguero"; m.imageKey = "waergailuo"; m.mapKey = "valguero"; mapList.add(m);
        m = new ArkMap(); m.nameZh = "失落之地"; m.nameEn = "lost land"; m.imageKey = "shiluozhidi"; m.mapKey = "lost land"; mapList.add(m);
    }

    private void setupGridView() {
        GridView gridView = findViewById(R.id.gridView);
        MapGridAdapter adapter = new MapGridAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new MapItemClickListener());
    }

    class MapItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter serves items in list order, so the clicked position is also the index
            // into mapList.
            ArkMap selectedMap = mapList.get(position);
            
            // 打开地图详情页并传递地图数据
            Intent intent = new Intent(MapSelectActivity.this, MapDetailActivity.class);
            // Only the key and the Chinese name are passed; the English name and imageKey are not.
            intent.putExtra("MAP_KEY", selectedMap.mapKey);
            intent.putExtra("MAP_NAME_ZH", selectedMap.nameZh);
            startActivity(intent);
        }
    }

    class MapGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Object getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position and carries no other meaning.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated once and their child views cached in a holder on the tag.
            // Recycled cells get the holder back instead of calling findViewById again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_map_grid, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.map_icon);
                holder.nameZh = (TextView) convertView.findViewById(R.id.map_name_zh);
                holder.nameEn = (TextView) convertView.findViewById(R.id.map_name_en);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is rebound on each call, because a recycled cell still shows the content
            // of whatever item it last held.
            ArkMap map = mapList.get(position);
            holder.nameZh.setText(map.nameZh);
            holder.nameEn.setText(map.nameEn);

            // 按名称查找drawable中的缩略图
            int resId = getResources().getIdentifier(map.imageKey, "drawable", getPackageName());
            // getIdentifier returns 0 when no drawable has that name, for example an imageKey with
            // no matching image file.
            if (resId != 0) {
                holder.icon.setImageResource(resId);
            } else {
                // 如果找不到资源，显示占位图
                holder.icon.setImageResource(android.R.drawable.ic_menu_mapmode);
            }
            
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView nameZh;
            TextView nameEn;
        }
    }

    // 从assets加载缩略图的辅助类
    class ThumbnailLoader implements Runnable {
        /**
         * run() does the file I/O and decoding on the thread that calls it. For example, imageKey
         * "gudao" is read from "maps/thumbs/gudao.png".
         */
        private final String imageKey;
        private final ImageView imageView;
        
        ThumbnailLoader(String imageKey, ImageView imageView) {
            this.imageKey = imageKey;
            this.imageView = imageView;
        }
        
        @Override
        public void run() {
            try {
                // 尝试从assets/maps/thumbs/加载
                InputStream is = getAssets().open("maps/thumbs/" + imageKey + ".png");
                // decodeStream returns null instead of throwing for data it cannot decode, so a
                // null bitmap is passed on and handled in BitmapDisplayTask.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                
                // 在UI线程更新ImageView
                runOnUiThread(new BitmapDisplayTask(bitmap, imageView));
            } catch (IOException e) {
                // Only I/O failures such as a missing asset reach here. Either way, the ImageView
                // is only touched on the UI thread.
                e.printStackTrace();
                // 加载失败时显示占位图
                runOnUiThread(new PlaceholderDisplayTask(imageView));
            }
        }
        
        class BitmapDisplayTask implements Runnable {
            private final Bitmap bitmap;
            private final ImageView imageView;
            
            BitmapDisplayTask(Bitmap bitmap, ImageView imageView) {
                this.bitmap = bitmap;
                this.imageView = imageView;
            }
            
            @Override
            public void run() {
                // A null bitmap means the file opened but could not be decoded, so the cell gets
                // the same placeholder used when the file is missing.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(android.R.drawable.ic_menu_mapmode);
                }
            }
        }
        
        class PlaceholderDisplayTask implements Runnable {
            private final ImageView imageView;
            
            PlaceholderDisplayTask(ImageView imageView) {
                this.imageView = imageView;
            }
            
            @Override
            public void run() {
                imageView.setImageResource(android.R.drawable.ic_menu_mapmode);
            }
        }
    }

    // 内部类：地图数据
    static class ArkMap {
        String nameZh;
        String nameEn;
        String imageKey;
        String mapKey;
        public ArkMap() {}
    }
}
