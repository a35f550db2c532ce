/*
 * Fetches A/B test results from the Aiolos SDK and uses them to choose which analytics event key
 * to record. getABResult asks the SDK once per test parameter and caches the answer in a map,
 * storing "" when nothing comes back. Each EventKey pairs a test with a map from result value to
 * analytics key. sendEvent resolves the test result, looks up the matching key and records it
 * through AiolosAnalytics, and it skips silently when either step yields nothing. preRequestData
 * can be called early to issue the requests before the first event.
 */
package com.jalnoren.managers;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.business.abtest.ABTest;
import com.jalnoren.aiolos.business.abtest.ABTestResult;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ABTestManager {

    /**
     * Created lazily on the first getInstance call.
     */
    private static ABTestManager instance;
    private boolean hasInit = false;
    /**
     * Results are keyed by the test's param, not by ABType, so types that share a param share one
     * entry.
     */
    private Map<String, String> abTestResult = new HashMap<>();

    public static ABTestManager getInstance() {
        if (instance == null) {
            instance = new ABTestManager();
        }
        return instance;
    }

    /**
     * 预请求所有数据
     */
    public void preRequestData() {
        // The flag is set before any request is made, so later calls skip the loop even if every
        // request failed.
        if (hasInit) {
            return;
        }
        hasInit = true;
        ABType[] values = ABType.values();
        for (ABType value : values) {
            if (value == ABType.NONE) {
                continue;
            }
            try {
                LogUtil.e("ABTestManager", "********* preRequestData **********");
                ABTest test = Aiolos.getInstance().getABTest(
                        value.key);
                // The returned result is not stored here; getABResult fills the cache on its own
                // first call for this param.
                test.request(value.param);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取结果
     */
    public String getABResult(ABType abType) {
        // NONE has an empty key and param and is never requested; it yields null rather than a
        // cached empty string.
        if (abType == null || abType == ABType.NONE) {
            return null;
        }
        String result = abTestResult.get(abType.param);
        if (result == null) {
            ABTest abTest = Aiolos.getInstance().getABTest(abType.key);
            if (abTest != null) {
                ABTestResult request = abTest.request(abType.param);
                if (request != null) {
                    result = request.getValue();
                }
            }
            // A missing test or null value is cached as "", so the SDK is asked only once per
            // param and sendEvent treats the test as having no result.
            if (result == null) {
                result = "";
            }
            abTestResult.put(abType.param, result);
        }
        LogUtil.e("ABTestManager", "********* getABResult = " + result + " **********");
        return result;
    }

    /**
     * AB测试里会有变量，eg:9Logo_1 1就是变量
     */
    public enum ABType {
        MediaTest("5207504834c6917d5ffb8b2849a59942", "foreign_self_media"),
        NONE("", "");
        public String key;
        public String param;

        ABType(String key, String param) {
            this.key = key;
            this.param = param;
        }
    }


    /**
     * 将所有的事件放在这里面来
     */
    public enum EventKey {
        /**
         * 9Logo广告曝光
         */
        AIOLOSKEY_EXPOSURE_NINELOGO_APP(ABType.MediaTest, "1", "7d79e3d0-1acb-4d8a-a362-1d404f206c98", "2", "d8fc4162-9ecf-4892-a3d2-d2807ce899d7"),
        /**
         * 9Logo广告点击
         */
        AIOLOSKEY_EXPOSURE_NINELOGO_APP_CLICK(ABType.MediaTest, "1", "b2547f1b-b3c3-442a-8b6f-9ad51081060b", "2", "c551b98b-a36e-4299-914c-4cf17e691e80"),
        /**
         * 4Logo曝光
         */
        AIOLOSKEY_GOOGLE_EXPOSURE_4LOGO(ABType.MediaTest, "1", "b7ab6974-fcd2-4814-8b7c-4fe64812222f", "2", "81a59eda-3c02-4893-83a8-dbc7fc3d81bd"),
        /**
         * 4Logo点击
         */
        AIOLOSKEY_GOOGLE_CLICK_4LOGO(ABType.MediaTest, "1", "a39838ff-3137-4856-9adf-410f072ed8f4", "2", "9d7eecfa-3cc4-444e-b51a-d84e79000be3"),
        /**
         * BusBox曝光
         */
        AIOLOSKEY_GOOGLE_EXPOSURE_BUSBOX(ABType.MediaTest, "1", "a3ec50fd-b34f-4f09-abb0-e2a947b0d616", "2", "3820e855-6ba8-416b-874c-f96183d0e3f9"),
        /**
         * BusBox点击
         */
        AIOLOSKEY_GOOGLE_CLICK_BUSBOX(ABType.MediaTest, "1", "00738199-ac2d-40fe-870e-c1cbdde9de10", "2", "d2c595c0-6fb1-4735-b216-c0b70ae95421"),
        /**
         * 插屏曝光
         */
        AIOLOSKEY_INTERSTITIAL_EXPOSURE(ABType.MediaTest, "1", "72d3d90b-923d-4f68-98fb-8ac9abee8e11", "2", "cf18c3e7-c319-4d1e-bbd5-dccfc8f22712"),
        /**
         * 插屏点击
         */
        AIOLOSKEY_INTERSTITIAL_CLICK(ABType.MediaTest, "1", "48f4ed5d-05de-48d4-9d20-9acb5e4ef1f3", "2", "84c1b02c-bb54-4962-bd57-eba200b9e691");


        public ABType abType;
        public Map<String, String> keyMap = new HashMap<>();

        /**
         * The keys are read as pairs of result value and analytics key, so their count must be
         * even; for example, each MediaTest row maps result "1" to its first ID and "2" to its
         * second.
         */
        EventKey(ABType abType, String... keys) {
            this.abType = abType;
            for (int i = 0; i < keys.length; i += 2) {
                keyMap.put(keys[i], keys[i + 1]);
            }
        }

        /**
         * Returns null for a result value that has no entry, such as "3".
         */
        public String getAnalysisKey(String analysisKeySub) {
            return keyMap.get(analysisKeySub);
        }

    }

    /**
     * 发送一个事件到分析后台
     */
    public void sendEvent(EventKey eventKey) {
        if (eventKey == null) {
            return;
        }
        // Goes through the cache, so only the first event for a test can trigger an SDK request.
        String analysisKeySub = getABResult(eventKey.abType);
        if (analysisKeySub == null || analysisKeySub.trim().equals("")) {
            return;
        }
        // For example, a result of "2" picks the ID listed after "2"; an unmapped result gives
        // null and nothing is recorded.
        String analysisKey = eventKey.getAnalysisKey(analysisKeySub);
        if (analysisKey != null && !analysisKey.trim().equals("")) {
            LogUtil.e("ABTestManager", "********* sendEvent = " + eventKey + " **********");
            AiolosAnalytics.get().recordEvent(analysisKey);
        }
    }

    /**
     * Resolves the key the same way as the one-argument form; contentKey is passed to recordEvent
     * unchanged.
     */
    public void sendEvent(EventKey eventKey, String contentKey) {
        if (eventKey == null) {
            return;
        }
        String analysisKeySub = getABResult(eventKey.abType);
        if (analysisKeySub == null || analysisKeySub.trim().equals("")) {
            return;
        }
        String analysisKey = eventKey.getAnalysisKey(analysisKeySub);
        if (analysisKey != null && !analysisKey.trim().equals("")) {
            LogUtil.e("ABTestManager", "********* sendEvent = " + eventKey + " **********");
            AiolosAnalytics.get().recordEvent(analysisKey, contentKey);
        }
    }

    /**
     * Resolves the key the same way again and forwards both content arguments to recordEvent.
     */
    public void sendEvent(EventKey eventKey, String contentKey, String contentValue) {
        if (eventKey == null) {
            return;
        }
        String analysisKeySub = getABResult(eventKey.abType);
        if (analysisKeySub == null || analysisKeySub.trim().equals("")) {
            return;
        }
        String analysisKey = eventKey.getAnalysisKey(analysisKeySub);
        if (analysisKey != null && !analysisKey.trim().equals("")) {
            LogUtil.e("ABTestManager", "********* sendEvent = " + eventKey + " **********");
            AiolosAnalytics.get().recordEvent(analysisKey, contentKey, contentValue);
        }
    }
}
