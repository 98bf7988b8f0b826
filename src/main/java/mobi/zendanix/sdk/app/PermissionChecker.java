package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.PackageManager;

import mobi.zendanix.sdk.util.StringUtil;

public class PermissionChecker {

    /**
     * 检测是否拥有某权限.
     *
     * <pre>
     * <b>使用方法：</b>
     * PermissionChecker.hasPermission(this, &quot;permission&quot;);
     * </pre>
     *
     * @param context
     *         Context上下文
     * @param permission
     *         权限名称
     * @return 拥有该权限时返回 true
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context or an empty permission name counts as not granted. The check also passes
        // when the calling process holds the permission.
        if (context != null && !StringUtil.isEmpty(permission)) {
            if (context.checkCallingOrSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        return false;
    }

}
