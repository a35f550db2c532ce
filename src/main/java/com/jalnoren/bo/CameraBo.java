/*
 * Wraps the camera plugin's operations as static calls: availability, switching, opening, closing
 * and taking a photo. Every method follows the same pattern. It looks up the plugin by its class
 * name in BBPluginManager, invokes the method of the same name by reflection, and falls back to a
 * fixed value when the plugin is absent or anything throws. Query methods therefore cannot tell
 * callers whether an answer came from the plugin or from the fallback. This class keeps no state
 * and enforces no order between calls.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 描    述：相机插件操作类
 */
public class CameraBo extends BaseBo {

    /**
     * 判断是否有可用相机
     *
     * @return true 有可用相机, false 没有或获取失败
     */
    public static boolean hasCamera() {
        // Starts as false, so a missing plugin, a failed call and a null result all report no
        // camera.
        Boolean value = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (plugin != null) {
                try {
                    Object valueObject = ReflectUtil.invokeMethod(plugin, "hasCamera");
                    // A null return keeps the default. A non-Boolean return makes the cast throw
                    // ClassCastException, which the inner catch logs, also leaving false.
                    if (valueObject != null) {
                        value = (Boolean) valueObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginCamera]hasCamera() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginCamera] instance class fail!");
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 判断相机能否切换
     *
     * @return true 能切换 false 不能切换
     */
    public static boolean canSwitchCamera() {
        // Same fallback as hasCamera: false unless the plugin returns Boolean true.
        Boolean value = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (plugin != null) {
                try {
                    Object valueObject = ReflectUtil.invokeMethod(plugin, "canSwitchCamera");
                    if (valueObject != null) {
                        value = (Boolean) valueObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginCamera]canSwitchCamera() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginCamera] instance class fail!");
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 切换相机
     *
     * @param position 相机位置 后置-CAMERA_FACING_BACK 前置--CAMERA_FACING_FRONT
     */
    public static void switchCamera(int position) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (plugin != null) {
                try {
                    // The position int is passed through unchanged, with no range check here.
                    ReflectUtil.invokeMethod(plugin, "switchCamera", position);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginCamera]switchCamera() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginCamera] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 获取相机位置(前置or后置)
     *
     * @return 后置--CAMERA_FACING_BACK,前置--CAMERA_FACING_FRONT, 获取失败时为 -1
     */
    public static int getCamarePosition() {

        // Defaults to -1, the failure value the javadoc documents. A missing plugin, an exception
        // and a null result all return it.
        Integer value = -1;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (plugin != null) {
                try {
                    Object valueObject = ReflectUtil.invokeMethod(plugin, "getCamarePosition");
                    if (valueObject != null) {
                        // The result must be an Integer. Any other type throws in the cast and is
                        // caught, so the method still returns -1.
                        value = (Integer) valueObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginCamera]getCamarePosition() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginCamera] instance class fail!");
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 判断相机是否已经打开
     *
     * @return true 相机是打开状态, false 相机是关闭状态
     */
    public static boolean isCameraOpen() {
        // Reports false on any failure, so a false here may mean either closed or unknown.
        Boolean value = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (plugin != null) {
                try {
                    Object valueObject = ReflectUtil.invokeMethod(plugin, "isCameraOpen");
                    if (valueObject != null) {
                        value = (Boolean) valueObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginCamera]isCameraOpen() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginCamera] instance class fail!");
            e.printStackTrace();
        }
        return value;
    }

    /**
     * @param position 相机位置 后置-CAMERA_FACING_BACK 前置--CAMERA_FACING_FRONT
     * description 开始相机
     */
    public static void openCamera(int position) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (plugin != null) {
                try {
                    // Returns nothing and swallows failures, so success can only be checked
                    // afterwards, for example with isCameraOpen.
                    ReflectUtil.invokeMethod(plugin, "openCamera", position);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginCamera]openCamera() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginCamera] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * description 关闭相机
     */
    public static void closeCamera() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (plugin != null) {
                try {
                    // Failures are printed and discarded, and the caller is not told whether the
                    // camera closed.
                    ReflectUtil.invokeMethod(plugin, "closeCamera");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginCamera]closeCamera() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginCamera] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * description 拍照
     */
    public static void photograph() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.camera.PluginCamera");
            if (plugin != null) {
                try {
                    // Returns nothing, so any photo result has to reach callers by some route
                    // other than this method's return value.
                    ReflectUtil.invokeMethod(plugin, "photograph");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginCamera]photograph() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginCamera] instance class fail!");
            e.printStackTrace();
        }
    }
}
