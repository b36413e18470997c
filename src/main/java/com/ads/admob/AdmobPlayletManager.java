/*
 * Fetches the position configuration for a playlet code id and turns each Kuaishou entry in it
 * into a short-drama tube page handed to the caller. load reads the locally cached configuration,
 * sends a network request for a fresh copy and, if a cache exists, builds pages from it at once;
 * otherwise pages are built when the response arrives. loadKsTubePages parses the JSON,
 * initialises the SDK where the stored agreement status allows, builds the scene and parameters,
 * and wires page, video and interaction listeners that forward events to IReplaceListener. The
 * cache is the state shared between calls: each response overwrites it and certain failure codes
 * blank it.
 */
package com.ads.admob;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ads.admob.bean.AdmobTag;
import com.ads.admob.config.AdmobPlayletConfig;
import com.ads.admob.enums.SdkEnum;
import com.ads.admob.utils.ValueUtils;
import com.ads.admob_lib.SdkInitializer;
import com.ads.admob_lib.bean.Constant;
import com.ads.admob_lib.bean.SdkInitInfo;
import com.ads.admob_lib.network.NetworkCallback;
import com.ads.admob_lib.network.NetworkRequest;
import com.ads.admob_lib.network.bean.BackflowSetResp;
import com.ads.admob_lib.network.bean.NetworkBody;
import com.ads.admob_lib.network.bean.PositionData;
import com.ads.admob_lib.network.bean.PositionSetResp;
import com.ads.admob_lib.position.PositionManager;
import com.ads.admob_lib.utils.CacheUtils;
import com.ads.admob_lib.utils.DecodeUtils;
import com.ads.admob_lib.utils.DeviceUtils;
import com.alibaba.fastjson.JSON;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.List;

public class AdmobPlayletManager {

    /**
     * Cache-first load: with a cached configuration the caller gets pages from it immediately
     * while the request only refreshes the cache for the next call; with no cache (null or empty)
     * the caller waits for the network response.
     */
    public static void load(Activity activity, AdmobPlayletConfig config, IReplaceListener listener) {
        String codeId = config.getCodeId();
        String channelNum = config.getChannelNum();
        String channelVersion = config.getChannelVersion();
        // Read before the request is sent, so the callbacks below see the value as it was at call
        // time rather than the response they save.
        String positionResp = CacheUtils.getPositionCache(activity.getApplicationContext(), codeId);
        NetworkRequest.request(activity, new NetworkCallback() {
            @Override
            public void onResponse(NetworkBody networkBody) {
                // The body is decoded before both caching and parsing, so the cache holds the same
                // decoded JSON that loadKsTubePages parses.
                String data = DecodeUtils.decode(networkBody.data);
                CacheUtils.savePositionCache(activity.getApplicationContext(), data, codeId);
                // The fresh response is only used right away when there was no cached one
                if (TextUtils.isEmpty(positionResp)) {
                    loadKsTubePages(data, activity, config, listener);
                }
            }

            @Override
            public void onFailure(int countAdAvailable, String countAvailableMsg) {
                // onFail fires on every request failure, even when pages were already delivered
                // from the cache in the same call.
                listener.onFail(countAvailableMsg);
                // Only codes listed in CLEAR_CACHE_CODES blank the cache; an empty entry makes the
                // next load wait for the network instead of reusing the old configuration.
                if (Constant.CLEAR_CACHE_CODES.contains(countAdAvailable)) {
                    CacheUtils.savePositionCache(activity.getApplicationContext(), "", codeId);
                }
            }
        }, "/sets/v17/position" + "?positionId=" + codeId + "&os=" + 1 + "&channelNum=" + channelNum + "&channelVersion=" + channelVersion + "&imei=" + DeviceUtils.getImei(activity));

        if (TextUtils.isEmpty(positionResp)) {
            return;
        }

        // Runs while the request is still pending, so listener callbacks from the cached data can
        // arrive before any network callback.
        loadKsTubePages(positionResp, activity, config, listener);
    }

    /**
     * Builds one tube page per position entry whose sdkId is 5, so a configuration with two such
     * entries calls getContentPage twice; entries with other sdk ids are skipped.
     */
    private static void loadKsTubePages(String positionResp, Activity activity, AdmobPlayletConfig config, IReplaceListener listener) {
        final String codeId = config.getCodeId();
        final String channelNum = config.getChannelNum();
        final String channelVersion = config.getChannelVersion();
        PositionData positionData = JSON.parseObject(positionResp, PositionData.class);
        // A false channelStatus stops all page building and reports a fixed message through
        // onFail.
        if (!positionData.channelStatus) {
            listener.onFail("无法请求到源");
            return;
        }
        final BackflowSetResp backflowSet = positionData.backflowSet;
        List<PositionSetResp> positionSetList = positionData.positionSetList;
        for (PositionSetResp positionSetResp : positionSetList) {
            int sdkId = positionSetResp.sdkId;
            // Kuaishou positions
            if (5 == sdkId) {
                SdkInitInfo admobPositionSet = new SdkInitInfo();
                String appId = positionSetResp.appId;
                String agreeStatus;
                // The cached status for this app id decides whether SDK initialisation runs; it is
                // turned into a string and back, so setStatus receives the same integer.
                int status = CacheUtils.getSdkStatus(activity.getApplicationContext(), appId);
                agreeStatus = String.valueOf(status);
                admobPositionSet.setStatus(Integer.valueOf(agreeStatus));
                // Initialisation happens only when the status equals 1 and the app id is
                // non-empty; otherwise the page is still built on whatever SDK state already
                // exists.
                if ("1".equals(agreeStatus)) {
                    if (!TextUtils.isEmpty(appId)) {
                        admobPositionSet.setAppId(appId);
                        SdkInitializer.init(activity.getApplicationContext(), admobPositionSet, SdkEnum.TYPE_KS.getCode(), AdmobManager.config);
                    }
                }
                String positionId = positionSetResp.positionId;
                // The position id string is converted through ValueUtils.getLong to give the scene
                // its numeric position.
                KsScene scene = new KsScene.Builder(ValueUtils.getLong(positionId))
                        .build();
                // Episode counts and UI switches come straight from the caller's config; user id
                // and name are always passed as empty strings.
                KSTubeParam param = KSTubeParam.obtain()
                        .setFreeEpisodeCount(config.getFreeEpisodeCount())
                        .setUnlockEpisodeCount(config.getUnlockEpisodeCount())
                        .setShowTitleBar(config.isShowTitleBar())
                        .setUserId("")
                        .setUserName("")
                        .setDisableUnLockTipDialog(config.isDisableUnLockTipDialog())
                        .setDisableAutoOpenPlayPage(config.isDisableAutoOpenPlayPage())
                        .setDisableShowTubePanelEntry(config.isDisableShowTubePanelEntry());

                KsTubePage page = KsAdSDK.getLoadManager().loadTubePage(scene, param);
                // Page leave is forwarded to the listener; pause and resume do nothing.
                page.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {
                        ((PositionManager) null).handleBackflow(true, backflowSet, activity);
                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {
                        listener.onPageLeave(contentItem);
                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {

                    }
                });
                // Four of the five video events are forwarded to the listener; play errors are
                // dropped.
                page.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                        listener.onVideoPlayStart(contentItem);
                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                        listener.onVideoPlayPaused(contentItem);
                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                        listener.onVideoPlayResume(contentItem);
                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

                    }

                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                        listener.onVideoPlayCompleted(contentItem);
                    }
                });
                // This interaction listener never blocks content, and its ad and channel hooks do
                // nothing, so no reward ad is shown from here.
                page.setPageInteractListener(new KsTubePage.InteractListener() {
                    @Override
                    public void onTubeChannelClick(KSTubeChannelData ksTubeChannelData) {

                    }

                    @Override
                    public void showAdIfNeeded(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) {

                    }

                    @Override
                    public boolean isNeedBlock(KsContentPage.ContentItem contentItem) {
                        return false;
                    }
                });
                // The page is handed over only while the activity is not finishing; an exception
                // from getFragment or the listener is logged and the loop moves on to the next
                // position.
                if (!activity.isFinishing()) {
                    try {
                        listener.getContentPage(page, page.getFragment());
                    } catch (Exception e) {
                        Log.d(AdmobTag.QbVideoManager, e.getMessage());
                    }
                }
            }
        }

    }


    /**
     * Callbacks through which the caller receives each built page with its fragment, the failure
     * message, and the forwarded page-leave and video playback events.
     */
    public interface IReplaceListener {
        void getContentPage(KsTubePage page, Fragment fragment);

        void onFail(String error);

        void onPageLeave(KsContentPage.ContentItem contentItem);

        void onVideoPlayPaused(KsContentPage.ContentItem contentItem);

        void onVideoPlayResume(KsContentPage.ContentItem contentItem);

        void onVideoPlayStart(KsContentPage.ContentItem contentItem);

        void onVideoPlayCompleted(KsContentPage.ContentItem contentItem);
    }
}
