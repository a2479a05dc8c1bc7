/*
 * Runs a foreground service that hands its own binder to clients and, when started with a
 * "BIND_SERVICE" extra of the form package/class, binds out to that component. Each outgoing
 * binding is an ExternalServiceBinder. Once it connects, the binder checks the peer package's
 * signing certificate, starts a worker thread, and registers with the peer by sending MSG_REGISTER
 * with a fresh client id and a reply Messenger. It then records itself in the shared connections
 * map under that id. Replies arrive on the worker thread through messageCallback, where
 * MSG_UNREGISTER removes and unbinds the matching entry. onDestroy unbinds every recorded
 * connection and then exits the process.
 */
package com.raltetix.mobizen.core.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AudioDeviceChecker;
import unnamed.IdGenerator;
import unnamed.Logger2;
import androidx.annotation.Nullable;
import unnamed.NotificationFactory;
import unnamed.RecordNotificationBase;
import unnamed.ServiceStub;

public class MobizenServcie extends Service {

    /**
     * Built in onCreate, which Android runs before onBind hands out its binder; onDestroy calls
     * destroy() on it and sets it to null.
     */
    private ServiceStub stub = null;

    private RecordNotificationBase mediaSession = null;

    /**
     * Maps each registered client id to its binder. Only onServiceConnected adds entries, on the
     * main thread, while removals also happen in messageCallback on worker threads, hence a
     * ConcurrentHashMap.
     */
    private Map<Integer, ExternalServiceBinder> connections = null;

    // 외부 서비스로 부터 가져온 메시지를 처리하는 콜백함수 
    private Handler.Callback messageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Runs on a binder's worker thread. MSG_UNREGISTER carries the client id in arg1, so a
            // reply with arg1 = 12 removes entry 12 and unbinds that peer. Returning true marks
            // the message handled, while false lets the Handler fall through to its own
            // handleMessage.
            switch (msg.what) {
                case ExternalServiceBinder.MSG_UNREGISTER:
                    int id = msg.arg1;

                    // 메시지 등록 해지 요청시 실행
                    if (connections.containsKey(id)) {
                        // The result of remove() is checked for null again because another thread
                        // can remove the same id between containsKey and here.
                        ExternalServiceBinder binder = connections.remove(id);
                        if (binder != null) { binder.unbindExternal(); }
                    }
                    return true;
            }

            msg.getData();
            return false;
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        Logger2.e("onBind");
        return stub.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.e("onCreate");

        // Whether the microphone is usable selects the notification variant the factory builds,
        // and the notification is started in the foreground as soon as the service is created.
        boolean hasEncoder = AudioDeviceChecker.getInstance(this).isMicEnabled();

        mediaSession = NotificationFactory.INSTANCE.create(hasEncoder, getApplicationContext());
        mediaSession.startForegroundNotification(this);

        stub = new ServiceStub(getApplicationContext());
        // The map exists from here on until onDestroy sets it to null, which is why the binder
        // code checks it before use.
        connections = new ConcurrentHashMap<Integer, ExternalServiceBinder>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.e("onDestroy");
        // Foreground state and the notification go first, then the stub, then every outgoing
        // binding, because exit(0) below ends the whole process and nothing after it runs.
        stopForeground(true);

        if(this.mediaSession != null)
            this.mediaSession.cancel();

        if(stub != null) {
            stub.destroy();
            stub = null;
        }

        if(connections != null) {
            for (ExternalServiceBinder value : connections.values()) {
                value.unbindExternal();
            }
            connections.clear();
            connections = null;
        }

        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.e("onStartCommand");
        if (intent != null) {
            if (intent.hasExtra("BIND_SERVICE")) {
                ExternalServiceBinder binder = new ExternalServiceBinder();
                // The binder is not stored here; it enters connections only once its connection
                // succeeds and the peer passes the signature check. A malformed extra is only
                // logged inside bindExternal.
                binder.bindExternal(intent);
            }
            // Extras are cleared after use, and START_NOT_STICKY keeps the system from recreating
            // the service with a null intent after killing it.
            if (intent.getExtras() != null) {
                intent.getExtras().clear();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.e("onUnbind");
        return super.onUnbind(intent);
    }

    // 외부 서비스에 바인딩 하고 Messenger를 이용한 양방향 통신을 지원한다.  
    public class ExternalServiceBinder {

        private Handler workerHandler = null;
        private HandlerThread workerThread = null;

        private Messenger clientMessenger = null;
        private Messenger serviceMessenger = null;

        private int clientId = -1;

        /**
         * MSG_REGISTER goes out to the peer with the id in arg1; MSG_UNREGISTER goes out from
         * unbindExternal and is also handled when it comes back to messageCallback.
         */
        public static final int MSG_REGISTER = 200;
        public static final int MSG_UNREGISTER = 999;


        private ServiceConnection connection = new ServiceConnection() {

            // Each signing certificate is compared as rearrangeHash(sha512Fingerprint(...))
            // against these entries, and an exact string match is required.
            private String knownSignatures[] = new String[]{
                    "9cbbbae63d7ea0718d14bf6ab5b3dd34fb3b47e80379d83c8197b519a8e4ad96fc4dd2253a336eab134d9ae1a341d02583804ffb935a8602fed6f51f54",
            };

            // Appends each byte's unsigned value via Integer.toHexString, so bytes {0x1F, 0xAB}
            // give "1fab".
            private String toHexString(byte[] buffer) {
                StringBuilder hex = new StringBuilder();
                for (byte b : buffer) {
                    hex.append(Integer.toHexString(b & 0xFF));
                }
                return hex.toString();
            }

            // 패키지 서명 인증서의 해시를 알려진 서명값과 비교한다.
            private boolean isTrustedPackage(String pkgName) {
                // One matching certificate against one entry is enough to return true. A missing
                // package, an unparsable certificate or a too-short hash throws and is logged,
                // giving false.
                try {
                    Signature[] signatureArray = getPackageManager().getPackageInfo(pkgName, 64).signatures;
                    for (int i = 0; i < signatureArray.length; ++i) {
                        String signatureHash = rearrangeHash(sha512Fingerprint(signatureArray[i]));
                        for (String signature : knownSignatures) {
                            if (!signature.equals(signatureHash)) { continue; }
                            return true;
                        }
                    }
                } catch (Exception e) {
                    Logger2.exception(e);
                }
                return false;
            }

            private String rearrangeHash(String signatureHash) {
                // Rotates the string left by 42 characters, since the three pieces join as
                // s[42..end] + s[0..42]. For a 100-character input, characters 42..99 come first,
                // then 0..41. Inputs shorter than 94 characters throw, which isTrustedPackage
                // turns into false.
                if (signatureHash == null || signatureHash.length() < 94) { throw new RuntimeException(); }
                return signatureHash.substring(42, 81) + signatureHash.substring(81, signatureHash.length()) + signatureHash.substring(0, 42);
            }

            private String sha512Fingerprint(Signature signature) throws CertificateException, NoSuchAlgorithmException {
                ByteArrayInputStream bytearrayinputstream = null;
                try {
                    bytearrayinputstream = new ByteArrayInputStream(signature.toByteArray());
                    // The certificate is parsed and re-encoded before hashing, so the digest is
                    // taken over its DER encoding.
                    X509Certificate x509certificate = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(bytearrayinputstream);
                    return toHexString(MessageDigest.getInstance("SHA-512").digest(x509certificate.getEncoded()));
                } finally {
                    try {
                        if (bytearrayinputstream != null) { bytearrayinputstream.close(); }
                    } catch (IOException ignore) {}
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                String pkgName = name.getPackageName();
                // A peer that fails the check is unbound before any thread or messenger is
                // created. On a first connection serviceMessenger is still null, so no unregister
                // message is sent.
                if (!isTrustedPackage(pkgName)) {
                    unbindExternal();
                    return;
                }

                // A repeat onServiceConnected on this binder quits the old worker thread and drops
                // the old id before a new one is issued.
                if (workerThread != null) {
                    workerThread.quit();
                    if (connections != null) { connections.remove(clientId); }
                }
                workerThread = new HandlerThread("externalThread");
                workerThread.start();

                // Messages the peer sends to clientMessenger are handled on this worker thread by
                // the outer messageCallback, not on the main thread.
                workerHandler = new Handler(workerThread.getLooper(), messageCallback);
                clientMessenger = new Messenger(workerHandler);
                serviceMessenger = new Messenger(service);

                // 등록되지 않은 클라이언트 키를 생성한다.
                clientId = Math.abs(new IdGenerator().nextId());
                // Draws again while the id is already a key, so the new entry does not replace
                // another binder's.
                while (connections.containsKey(clientId)) {
                    clientId = Math.abs(new IdGenerator().nextId());
                }

                Message message = Message.obtain();
                message.what = MSG_REGISTER;
                message.arg1 = clientId;
                // replyTo gives the peer the Messenger to answer on, and messageCallback looks
                // entries up by the arg1 in those answers.
                message.replyTo = clientMessenger;
                try {
                    serviceMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                Logger2.v("e : " + serviceMessenger);

                // The binder is recorded only after registration was attempted; a RemoteException
                // above is printed but still leaves it recorded.
                if (connections != null) { connections.put(clientId, ExternalServiceBinder.this); }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {}
        };

        public void bindExternal(Intent intent) {
            try {
                // 외부서비스 호출 인텐트에서 bind 옵션에 담겨있는 ComponentName을 가져와서 바인딩 한다. 
                String temp = intent.getStringExtra("BIND_SERVICE");

                Intent bindIntent = new Intent();
                StringTokenizer tokenizer = new StringTokenizer(temp, "/");
                String packageName = tokenizer.nextToken();
                String className = tokenizer.nextToken();

                ComponentName cp = new ComponentName(packageName, className);
                bindIntent.setComponent(cp);
                // Connection callbacks come later on the main thread. Any parse or bind failure,
                // such as an extra "pkg" with no "/" making nextToken throw, is only logged.
                bindService(bindIntent, connection, BIND_AUTO_CREATE);

            } catch (Exception e) {
                Logger2.exception(e);
            }
        }

        public void unbindExternal() {

            // The messenger fields are still set at this point, so the unregister message below
            // can still go out; it carries only replyTo, not the client id.
            unbindService(connection); // 바인딩 해지
            // 키값을 서버로 보내서 등록 해지 시킨다. 
            if (serviceMessenger != null) {
                Message message2 = Message.obtain();
                message2.what = MSG_UNREGISTER;
                message2.replyTo = clientMessenger;
                try {
                    serviceMessenger.send(message2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (workerThread != null) {
                // 스레드 종료
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    workerThread.quitSafely();
                } else {
                    workerThread.quit();
                }
            }

            // Clearing these lets a later onServiceConnected start from a fresh state.
            workerHandler = null;
            workerThread = null;
            clientMessenger = null;
            serviceMessenger = null;


        }

    }
}
