/*
 * Tries several ways to bind the engine through MediaPermission.bind and returns 0 at the first
 * success. Every attempt reuses one BindOption, setting its flags and package name just before
 * calling bind. When self-binding is possible, that path alone decides the result. Otherwise the
 * install files, the installed engine and a fallback are tried in that order, and each failed
 * stage adds a bit to the returned code.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.raltetix.android.engine.install.gson.dto.EngineGSon;

import java.util.concurrent.CountDownLatch;

/**
 * 엔진바인딩에 필요한 퍼미션체크
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EngineBindPermissionChecker extends BaseBinder {

    /**
     * 별도 스레드에서 시도한 엔진 바인딩 결과
     */
    public int bindResult = 2;

    public EngineBindPermissionChecker(Context context, MediaPermission mediaPermission) {
        super(context, mediaPermission);
    }

    @Override public int checkPermissions() {

        final BindOption option = getBindOption();
        final MediaPermission permission = getMediaPermission();
        if (PackageUtils.canBindSelf(getContext())) {
            // These are the self-bind flags; install mode ORs in one more bit.
            option.flags = 268435460;
            if (isInstallMode()) {
                option.flags |= 0x1000000;
            }
            option.packageName = null;
            try {
                return bindEngine(option, permission);
            } catch (SecurityException se) {
                Logger2.warn("SecurityException: " + se.getMessage());
                // 별도 스레드에서 다시 시도하고 끝날 때까지 기다린다.
                final CountDownLatch latch = new CountDownLatch(1);
                new Thread(new Runnable() {
                    @Override public void run() {
                        bindResult = bindEngine(option, permission);
                        latch.countDown();
                    }
                }).start();
                try {
                    latch.await();
                } catch (InterruptedException ignore) {
                    ignore.printStackTrace();
                    latch.countDown();
                }
                return bindResult;
            }
        }
        // The failure code starts at 1, and failed stages OR in 4, 8 and 0x10. For example, a
        // failed install-file bind plus a failed installed bind, with no fallback, returns 1|4|8 =
        // 13.
        int result = 1;

        EngineGSon e = null;
        try {
            e = EngineInfoProvider.getInstance().getEngineInfo();
            if (e != null && e.installFiles != null && e.installFiles.size() > 0) {
                boolean isSuccess = false;
                // The package of each install file is tried in turn. Any failure sets bit 4, and
                // an InstallException skips to the next stage.
                for (EngineGSon.InstallFileInfo info : e.installFiles) {
                    option.flags = 268435458;
                    option.packageName = info.packageName;
                    isSuccess = permission.bind(option);
                    if (isSuccess) {
                        return 0;
                    } else {
                        result |= 4;
                        Logger2.error("engine bind fail : " + option);
                    }
                }
            }
        } catch (InstallException ie) {
            Logger2.exception(ie);
        }


        if (InstallUtils.canBindInstalled(getContext())) {
            option.flags = 268435457;
            option.packageName = null;
            boolean isSuccess = permission.bind(option);
            if (isSuccess) {
                return 0;
            } else {
                result |= 8;
                Logger2.error("engine bind fail : " + option);
            }
        }

        if (PackageUtils.canBindFallback(getContext())) {
            option.flags = 268435464;
            option.packageName = null;
            boolean isSuccess = permission.bind(option);
            if (isSuccess) {
                return 0;
            } else {
                Logger2.error("engine bind fail : " + option);
                result |= 0x10;
            }
        }
        return result;
    }

    /**
     * 엔진바인딩시도
     *
     * @return 성공하면 0, 실패하면 2
     */
    public int bindEngine(BindOption option, MediaPermission permission) {
        boolean isSuccess = permission.bind(option);
        if (isSuccess) {
            // Success records the never-show preference before returning 0. Within
            // checkPermissions, only the self-bind path goes through this method.
            new NeverShowPrefs(getContext()).setNeverShow(true);
            return 0;
        } else {
            Logger2.error("engine bind fail : " + option);
            return 2;
        }
    }
}
