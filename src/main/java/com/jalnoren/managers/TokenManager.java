/*
 * Obtains and stores a server-issued token for the device using RSA and AES together. The
 * constructor, run once through the holder, creates the AES key and a client RSA key pair. startUp
 * reads the server public key and encrypted token from storage. If either is missing, it fetches
 * and saves the public key, then posts the AES-encrypted device id to get a token, which is stored
 * encrypted with the server key. A usable token leads to AppAdManager.get().startUp(). AESEnData
 * and AESDeData use the same aesKey for payloads.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.TokenBean;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.helper.RSACodeHelper;
import com.jalnoren.utils.AESUtils;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:token 管理类
 */
public class TokenManager {
    /**
     * init runs inside the constructor, so the AES key and RSA pair exist before any request or
     * payload encryption.
     */
    private TokenManager() {
        init();
    }

    public static TokenManager get() {
        return TokenManagerHolder.INSTANCE;
    }

    private static class TokenManagerHolder {
        private final static TokenManager INSTANCE = new TokenManager();
    }

    private RSACodeHelper rsaHelper;

    private String token;

    private String enToken;

    private String aesKey;

    private String enAesKey;

    /**
     * 服务器公钥
     */
    private String pubKey4Server;

    /**
     * 客户端公钥
     */
    private String pubKey4Client;

    /**
     * 客户端私钥
     */
    private String priKey4Client;

    /**
     * Set when requestPubKey4Server starts and cleared in the success and failure callbacks of
     * both requests.
     */
    private boolean isRequestToken;

    /**
     * Marks that AppAdManager has been started, so the token callback does not start it a second
     * time.
     */
    private boolean gameStart;

    public void startUp() {
        requestData();
    }

    /**
     * Both stored values are needed to skip the network. A missing public key or a missing
     * encrypted token restarts the whole key-and-token exchange, while with both present only
     * enAesKey is recomputed from the current aesKey.
     */
    private void requestData() {
        getLocalInfo();

        if (TextUtils.isEmpty(pubKey4Server) || TextUtils.isEmpty(enToken)) {
            requestPubKey4Server();
        } else {
            enAesKey = rsaHelper.serverPubEncrypt(aesKey, pubKey4Server);
            AppAdManager.get().startUp();
            gameStart = true;
        }
    }

    /**
     * 获取本地保存的pubKey20169 enToken20169
     */
    private void getLocalInfo() {
        // App.writeSDCard chooses the store: KeyChainUtil when true and SpUtil preferences
        // otherwise. The save methods use the same switch under the same key names, so reads and
        // writes stay matched.
        if (App.writeSDCard) {
            pubKey4Server = KeyChainUtil.get().getKeyChain("pubKey20169");
            enToken = KeyChainUtil.get().getKeyChain("enToken20169");
        } else {
            pubKey4Server = SpUtil.getString("pubKey20169", "");
            enToken = SpUtil.getString("enToken20169", "");
        }
    }

    private void init() {
        aesKey = AESUtils.getAESKey();
        rsaHelper = new RSACodeHelper();
        rsaHelper.init();
        pubKey4Client = rsaHelper.getClentPubKey();
        priKey4Client = rsaHelper.getClentPriKey();
    }


    public void requestPubKey4Server() {

        isRequestToken = true;

        BaseManager.get().getPubKey(UrlUtil.getUrl4PublicKey()).enqueue(new BBCallback<PubKeyBean>() {
            @Override
            protected void onSuccess(Call<PubKeyBean> call, Response<PubKeyBean> response) {
                // Only status "1" counts as success. Any other status or a failure just clears the
                // flag, and nothing here retries.
                if ("1".equals(response.body().getStatus())) {
                    pubKey4Server = response.body().getData().getPubkey();
                    // The PEM header and footer lines are stripped, so only the key body is saved
                    // and later used for encryption.
                    pubKey4Server = pubKey4Server.replace("-----BEGIN PUBLIC KEY-----", "").trim();
                    pubKey4Server = pubKey4Server.replace("-----END PUBLIC KEY-----", "").trim();

                    savePubKey();
                    // 服务器返回公钥成功，开始请求服务器的token
                    requestToken();
                } else {
                    isRequestToken = false;
                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e(msg);
                isRequestToken = false;
            }
        });

    }

    private void savePubKey() {
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain("pubKey20169",pubKey4Server);
        } else {
            SpUtil.putString("pubKey20169", pubKey4Server);
        }
    }

    private void requestToken() {
        try {
            String dsn = App.dsn;

            // The device id is encrypted with the AES key, and that key is encrypted with the
            // server public key, so the server can recover the key and then the id. The client
            // public key is sent as well.
            String enDsn = AESUtils.Encrypt(dsn, aesKey);

            enAesKey = rsaHelper.serverPubEncrypt(aesKey, pubKey4Server);

            BaseManager.get().postToken(UrlUtil.getUrl4Token(), enDsn, enAesKey, pubKey4Client).enqueue(new BBCallback<TokenBean>() {
                @Override
                protected void onSuccess(Call<TokenBean> call, Response<TokenBean> response) {
                    if ("1".equals(response.body().getStatus())) {

                        token = response.body().getData().getToken();

                        // The received token is passed through rsaHelper.clientPriEncrypt. An
                        // empty result stores nothing and does not start ads.
                        token = rsaHelper.clientPriEncrypt(token);

                        if (!"".equals(token)) {
                            // The plain token is saved only when App's debug flag is set.
                            if (App.get().debug) {
                                saveToken();
                            }

                            // The stored and returned form is the token encrypted with the server
                            // public key, which getEnToken exposes.
                            enToken = rsaHelper.serverPubEncrypt(token, pubKey4Server);
                            saveEntoken();

                            isRequestToken = false;

                            if (!gameStart) {
                                AppAdManager.get().startUp();
                                gameStart = true;
                            }
                        }
                    }
                    isRequestToken = false;
                }

                @Override
                protected void onFail(String msg) {
                    LogUtil.e(msg);
                    isRequestToken = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveToken() {
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain("token",token);
        } else {
            SpUtil.putString("token", token);
        }

    }

    private void saveEntoken() {

        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain("enToken20169", enToken);
        } else {
            SpUtil.putString("enToken20169", enToken);
        }

    }

    /**
     * AES加密数据
     *
     * @param data 需要加密的数据
     */
    public String AESEnData(String data) {
        // Returns an empty string when encryption throws; the exception is only printed.
        String enData = "";
        try {
            enData = AESUtils.Encrypt(data, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enData;
    }

    /**
     * AES解密数据
     *
     * @param data 需要解密的数据
     */
    public String AESDeData(String data) {
        // Returns an empty string when decryption throws, such as for input not encrypted with
        // this aesKey.
        String deData = "";
        try {
            deData = AESUtils.Decrypt(data, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deData;
    }

    public String getEnToken() {
        return enToken;
    }

    public String getEnAesKey() {
        return enAesKey;
    }

    public boolean getIsRequestToken() {
        return isRequestToken;
    }

}
