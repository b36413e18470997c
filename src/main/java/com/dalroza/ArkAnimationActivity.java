/*
 * Shows a fixed episode page inflated from a layout resource: a title, a cover image, a
 * description and six buttons that each open the in-app player on their own stream address. Every
 * episode button goes through playVideoInApp, which passes the address to ArkVideoPlayerActivity
 * under the key "video_url"; the back button simply finishes.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ArkAnimationActivity extends Activity {
    private static final String TAG = "ArkAnimationActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 加载布局
        setContentView(R.layout.activity_ark_animation);
        
        // 设置标题
        TextView titleText = findViewById(R.id.title);
        // The title, cover and description are set in code, overriding whatever the layout defines
        // for these views.
        titleText.setText("方舟动画系列");
        
        // 设置封面图片
        ImageView coverImage = findViewById(R.id.cover_image);
        coverImage.setImageResource(R.drawable.arkdonghua);
        
        // 设置说明文字
        TextView descriptionText = findViewById(R.id.description);
        descriptionText.setText("《方舟:动画系列》讲述了一个神秘的原始大陆上居住着恐龙和其他灭绝生物的故事，在那里，人类历史上所有的人都复活了。当21世纪澳大利亚的古生物学家海伦娜·沃克在灾变发生后在方舟上醒来时，她必须学会生存并找到新的盟友，否则就会再次死在残忍的军阀之手——与此同时，她要努力揭开他们陌生新世界的真实本质。");
        
        // 设置播放按钮
        Button playButton1 = findViewById(R.id.episode1);
        // All six ids must exist in activity_ark_animation; otherwise findViewById returns null
        // and the listener setup below fails.
        Button playButton2 = findViewById(R.id.episode2);
        Button playButton3 = findViewById(R.id.episode3);
        Button playButton4 = findViewById(R.id.episode4);
        Button playButton5 = findViewById(R.id.episode5);
        Button playButton6 = findViewById(R.id.episode6);
        
        // The listeners differ only in the address they pass, which is the player page with the
        // stream playlist given as its url query parameter.
        playButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoInApp("https://ryplayer.com/?url=https://play.modujx11.com/20250320/ChXXjG2h/index.m3u8");
            }
        });
        
        playButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoInApp("https://ryplayer.com/?url=https://play.modujx11.com/20250412/sNqmuOR8/index.m3u8");
            }
        });
        
        playButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoInApp("https://ryplayer.com/?url=https://play.modujx11.com/20250418/45D6wXsF/index.m3u8");
            }
        });
        
        playButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoInApp("https://ryplayer.com/?url=https://play.modujx11.com/20250422/czteGWms/index.m3u8");
            }
        });
        
        playButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoInApp("https://ryplayer.com/?url=https://play.modujx11.com/20250422/v1JBQGmI/index.m3u8");
            }
        });
        
        playButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoInApp("https://ryplayer.com/?url=https://play.modujx11.com/20250424/5dguKbtL/index.m3u8");
            }
        });
        
        // 设置返回按钮
        Button backButton = findViewById(R.id.back_button);
        // Finishing here has the same effect as the system back action.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * Starts the player activity on top of this one, so leaving the player returns to this episode
     * page.
     */
    private void playVideoInApp(String url) {
        // 启动应用内视频播放器
        Intent playerIntent = new Intent(this, ArkVideoPlayerActivity.class);
        playerIntent.putExtra("video_url", url);
        startActivity(playerIntent);
    }
    
    /**
     * Only delegates to the default behavior, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
