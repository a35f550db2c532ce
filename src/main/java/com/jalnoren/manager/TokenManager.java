/*
 * Keeps one process-wide session for encrypting requests: the constructor makes a fresh AES
 * session key and an RSA key pair, and init() either reuses a cached server public key and
 * encrypted token or runs a two-step handshake. The handshake fetches the server public key,
 * strips its PEM armour and stores it. It then posts an AES-encrypted timestamp, the RSA-wrapped
 * session key and the app public key, and gets back a token that is decrypted with the app private
 * key. The token is re-encrypted with the server key and cached, and the remote config is
 * refreshed the first time tokenReady becomes true. encrypt and decrypt use the same session key.
 */
package com.jalnoren.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.TokenBean;
import com.jalnoren.crypto.RsaHelper;
import com.jalnoren.network.ApiClient;
import com.jalnoren.util.AesUtil;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.download.HttpCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Token 管理器，负责公钥获取、Token 获取及加解密密钥协商
 */
public class TokenManager {

    /**
     * The JVM initializes this holder on the first getInstance call, so the singleton and its key
     * generation are built lazily and only once.
     */
    private static class InstanceHolder {
        private static final TokenManager instance = new TokenManager();
    }

    public static TokenManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Built in the constructor; its public half is sent to the server as appKey, and its private
     * half decrypts the token the server returns.
     */
    private RsaHelper cryptoHelper;

    /** 服务端公钥 */
    private String publicKey;

    /** 会话密钥 */
    private String aesKey;

    /** 应用公钥 */
    private String appKey;

    /** 应用私钥 */
    private String appSecret;

    /** 原始 Token */
    private String token;

    /** 使用公钥加密后的 Token */
    private String enToken;

    /** 使用公钥加密后的会话密钥 */
    private String encryptedKey;

    /** 是否正在请求 Token */
    private boolean requesting;

    /** 是否已完成初始化 */
    private boolean tokenReady;

    /**
     * Key material is created here, so each process run gets a new session key and RSA pair before
     * any request is made.
     */
    private TokenManager() {
        initCrypto();
    }

    /**
     * 本地模式直接刷新，否则从缓存读取或重新请求
     */
    public void init() {
        // In local mode no handshake runs: the config is refreshed directly and tokenReady stays
        // false.
        if (ApkUtil.isLocalMode()) {
            RemoteConfigManager.getInstance().refresh();
        } else {
            tryCachedToken();
        }
    }

    /**
     * 尝试从缓存读取 Token 与公钥，失败则重新请求
     */
    private void tryCachedToken() {
        loadKeys();

        // Both cached values are required; if either is null or empty, the full handshake starts
        // from the key fetch.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(enToken)) {
            requestPubKey();
        } else {
            // The session key is regenerated every run, so its RSA-wrapped form must be rebuilt
            // from the cached public key even when the cached token is reused.
            encryptedKey = cryptoHelper.cipherWithKey(aesKey, publicKey);
            RemoteConfigManager.getInstance().refresh();
            tokenReady = true;
        }
    }

    /**
     * 从 KeyChain 或 SP 加载密钥信息
     */
    private void loadKeys() {
        // The save methods use the same key names in the same store chosen by App.useKeyChain, so
        // a value is found only under the mode that wrote it.
        if (App.useKeyChain) {
            publicKey = KeyChain.getInstance().get("pubKey20169");
            enToken = KeyChain.getInstance().get("enToken20169");
        } else {
            publicKey = SpUtils.getString("pubKey20169", "");
            enToken = SpUtils.getString("enToken20169", "");
        }
    }

    /**
     * 初始化加密相关密钥
     */
    private void initCrypto() {
        aesKey = AesUtil.generateKey();
        cryptoHelper = new RsaHelper();
        cryptoHelper.generateKeyPair();
        this.appKey = cryptoHelper.getPublicKeyBase64();
        this.appSecret = cryptoHelper.getPrivateKeyBase64();
    }

    /**
     * 请求公钥数据
     */
    public void requestPubKey() {
        // Stays true across both network calls and is cleared by a non-"1" status or a failure
        // callback, so isRequesting covers the whole handshake.
        requesting = true;
        Call<PubKeyBean> call = ApiClient.getDefaultService().requestPubKey(ApiUrls.getShakeHandUrl());
        call.enqueue(new HttpCallback<PubKeyBean>() {
            @Override
            protected void onSuccess(Call<PubKeyBean> call, Response<PubKeyBean> response) {
                // Only status "1" continues to the token request; any other status ends the
                // handshake without a retry.
                if ("1".equals(response.body().getStatus())) {
                    publicKey = response.body().getData().getPubkey();
                    // trim only touches the ends, so the Base64 body keeps any inner line breaks;
                    // only the header and footer text are removed.
                    publicKey = publicKey.replace("-----BEGIN PUBLIC KEY-----", "").trim();
                    publicKey = publicKey.replace("-----END PUBLIC KEY-----", "").trim();
                    // Stored before the token request, so the key is cached even if the token step
                    // later fails.
                    savePubKey();
                    requestToken();
                } else {
                    requesting = false;
                }
            }

            @Override
            protected void onFailure(String message) {
                Logger.log(message);
                requesting = false;
            }
        });
    }

    /**
     * 保存公钥到缓存
     */
    private void savePubKey() {
        if (App.useKeyChain) {
            KeyChain.getInstance().put("pubKey20169", publicKey);
        } else {
            SpUtils.putString("pubKey20169", publicKey);
        }
    }

    /**
     * 请求 Token 数据
     */
    private void requestToken() {
        try {
            // Local mode caches a fixed literal as the encrypted token and makes no network call.
            if (ApkUtil.isLocalMode()) {
                enToken = "jalnoren";
                saveEnToken();
                return;
            }

            // The timestamp is encrypted with the same session key that is RSA-wrapped on the next
            // line, so both must come from this aesKey.
            String postTime = AesUtil.encrypt(ThreadUtils.getTimestamp(), aesKey);

            // Kept in the field so getEncryptedKey returns the wrapped form of the key used for
            // this request.
            this.encryptedKey = cryptoHelper.cipherWithKey(aesKey, publicKey);
            Call<TokenBean> call = ApiClient.getDefaultService().requestToken(ApiUrls.getTokenUrl(), postTime, encryptedKey, appKey);
            call.enqueue(new HttpCallback<TokenBean>() {
                @Override
                protected void onSuccess(Call<TokenBean> call, Response<TokenBean> response) {
                    if ("1".equals(response.body().getStatus())) {
                        token = response.body().getData().getToken();
                        // The token arrives encrypted for appKey, so only this instance's private
                        // key opens it; an empty result skips all caching and the refresh.
                        token = cryptoHelper.decryptWithPrivate(token);
                        if (!"".equals(token)) {
                            // The plain token is persisted only when debug is on; otherwise only
                            // its encrypted form is saved.
                            if (App.get().debug) {
                                Logger.log("token received");
                                saveToken();
                            }
                            // This server-key-encrypted form is what getEnToken returns and what
                            // tryCachedToken checks on the next start.
                            enToken = cryptoHelper.cipherWithKey(token, publicKey);
                            saveEnToken();
                            requesting = false;
                            // The refresh runs at most once per process, because the cached path
                            // and the first successful token both set tokenReady.
                            if (!tokenReady) {
                                RemoteConfigManager.getInstance().refresh();
                                tokenReady = true;
                            }
                        }
                    }
                    requesting = false;
                }

                @Override
                protected void onFailure(String message) {
                    Logger.log(message);
                    requesting = false;
                }
            });
        } catch (Exception e) {
            // Exceptions thrown before the call is queued are only printed; no callback runs for
            // them.
            e.printStackTrace();
        }
    }

    /**
     * 保存 Token 到缓存
     */
    private void saveToken() {
        if (App.useKeyChain) {
            KeyChain.getInstance().put("token", token);
        } else {
            SpUtils.putString("token", token);
        }
    }

    /**
     * 保存加密后的 Token 到缓存
     */
    private void saveEnToken() {
        if (App.useKeyChain) {
            KeyChain.getInstance().put("enToken20169", enToken);
        } else {
            SpUtils.putString("enToken20169", enToken);
        }
    }

    /**
     * 使用会话密钥加密数据
     *
     * @param content 明文
     * @return 密文，失败时为空串
     */
    public String encrypt(String content) {
        // An exception yields an empty string instead of propagating, so an empty return can also
        // mean failure.
        String res = "";
        try {
            res = AesUtil.encrypt(content, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 使用会话密钥解密数据
     *
     * @param content 密文
     * @return 明文，失败时为空串
     */
    public String decrypt(String content) {
        String res = "";
        try {
            res = AesUtil.decrypt(content, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Null until loaded from the cache or received; otherwise the token encrypted with the server
     * public key.
     */
    public String getEnToken() {
        return enToken;
    }

    /**
     * Set only by the cached path and the token request, so it stays null in local mode.
     */
    public String getEncryptedKey() {
        return encryptedKey;
    }

    /**
     * Token 是否正在请求
     */
    public boolean isRequesting() {
        return requesting;
    }
}
