/*
 * Builds AppInfo records from PackageManager data. getSelfInfo fills the calling app's label,
 * package name, version, an MD5 of its first signing certificate, and six package and channel
 * identifiers. Those identifiers come from the APK trailer decoded by AppendixReader when one is
 * found, and otherwise from manifest meta-data. getPackages collects the basic fields for each
 * installed package whose application is not flagged as a system app. Neither method keeps state
 * between calls.
 */
package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.app.appendix.Appendix;
import mobi.zendanix.sdk.app.appendix.AppendixReader;
import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.LogUtil;
import mobi.zendanix.sdk.util.MetaDataUtil;

public class AppManager {

    /**
     * 获取当前应用程序信息
     * 
     * @param context
     *            上下文
     * @return 应用程序信息
     */
    public static AppInfo getSelfInfo(Context context) {
        // A null context yields null, but once the AppInfo exists it is always returned, however
        // much of it got filled.
        if (context == null) {
            return null;
        }

        AppInfo app = new AppInfo();

        // One catch covers every step, so an exception part way through, for example while parsing
        // the certificate, leaves all later fields, including the channel data, unset; the error
        // is only logged.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            app.setAppName(pi.applicationInfo.loadLabel(
                    context.getPackageManager()).toString());
            app.setPackageName(pi.packageName);
            app.setVersion(pi.versionName);
            app.setVersionCode(pi.versionCode);

            // The package is looked up a second time because the first query asked only for
            // GET_CONFIGURATIONS, which does not fill in signatures.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Signature[] signs = pi.signatures;
            // Only the first signature is hashed, over the DER encoding of its parsed X.509
            // certificate; with no signatures the field stays unset.
            if (signs != null && signs.length > 0) {
                Signature sign = signs[0];
                X509Certificate cert = (X509Certificate) cf
                        .generateCertificate(new ByteArrayInputStream(sign
                                .toByteArray()));
                app.setSignature(Hash.MD5Bytes(cert.getEncoded()));
            }

            // The appendix wins as a whole: when it parses, all six identifiers come from it and
            // no meta-data is read, even for fields it holds as empty strings.
            Appendix appendix = AppendixReader.read(context);
            if (appendix != null) {
                app.setPackageId(appendix.getPackageId());
                app.setChannelId(appendix.getChannelId());
                app.setChannelParam1(appendix.getChannelParam1());
                app.setChannelParam2(appendix.getChannelParam2());
                app.setChannelParam3(appendix.getChannelParam3());
                app.setChannelParam4(appendix.getChannelParam4());
            } else {
                // Fallback reads manifest meta-data, with an empty string as the default for each
                // absent key.
                app.setPackageId(MetaDataUtil.getString(context, "PACKAGE_ID",
                        ""));
                app.setChannelId(MetaDataUtil.getString(context, "CHANNEL_ID",
                        ""));
                app.setChannelParam1(MetaDataUtil.getString(context,
                        "CHANNEL_PARAM1", ""));
                app.setChannelParam2(MetaDataUtil.getString(context,
                        "CHANNEL_PARAM2", ""));
                app.setChannelParam3(MetaDataUtil.getString(context,
                        "CHANNEL_PARAM3", ""));
                app.setChannelParam4(MetaDataUtil.getString(context,
                        "CHANNEL_PARAM4", ""));
            }

        } catch (Exception e) {
            LogUtil.e(e);
        }
        return app;
    }

    /**
     * Unlike getSelfInfo there is no null check, so context must be non-null; flags 0 means only
     * the basic package fields are requested.
     */
    public static List<AppInfo> getPackages(Context context) {
        List<AppInfo> apps = new ArrayList<AppInfo>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pis = pm.getInstalledPackages(0);

        for (PackageInfo pi : pis) {

            // Applications carrying FLAG_SYSTEM are skipped; every other package becomes an
            // AppInfo without signature or channel data.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // system
            } else {
                // custom
                AppInfo app = new AppInfo();
                app.setAppName(pi.applicationInfo.loadLabel(
                        context.getPackageManager()).toString());
                app.setPackageName(pi.packageName);
                app.setVersion(pi.versionName);
                app.setVersionCode(pi.versionCode);

                // Each collected entry is logged at debug level before it is added.
                LogUtil.d(app.toString());
                apps.add(app);
            }
        }
        return apps;
    }

}
