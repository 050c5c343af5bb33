package com.taltevo.android.core.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The build and server settings of the app, one instance per process. TaltevoApplication fills the
 * build values through the chained setters; the server addresses and the other deployment values
 * come from a settings file or system properties, so a test run can point the app at a server on
 * this machine without changing code.
 * <p>
 * Settings are read, later ones winning, from:
 * <ol>
 * <li>the defaults below;</li>
 * <li>{@code taltevo.properties} in the app's files directory;</li>
 * <li>the file named by the system property {@code taltevo.settings};</li>
 * <li>system properties {@code taltevo.<key>}, e.g. {@code -Dtaltevo.server=http://localhost:8080}.</li>
 * </ol>
 * Keys: server (used for every build type unless coreServer/testServer/betaServer are given),
 * coreServer, testServer, betaServer, payServer, payTestServer, payBetaServer, prefix, realm,
 * namespace, saas, supportBeacon, supportForeignPhone. The release signing key's SHA-1 is no setting.
 */
public class BaseConfig {
    private static final String TAG = "BaseConfig";
    public static final String SETTINGS_FILE_NAME = "taltevo.properties";
    public static final String SETTINGS_PROPERTY = "taltevo.settings";
    public static final String PROPERTY_PREFIX = "taltevo.";

    private static final String DEFAULT_SERVER = "https://core.taltevo.com";
    private static final String DEFAULT_TEST_SERVER = "https://test.taltevo.com";
    private static final String DEFAULT_BETA_SERVER = "https://beta.taltevo.com";
    private static final String DEFAULT_PAY_SERVER = "https://pay.taltevo.com";
    private static final String DEFAULT_PAY_TEST_SERVER = "https://pay-test.taltevo.com";
    private static final String DEFAULT_PAY_BETA_SERVER = "https://pay-beta.taltevo.com";
    private static final int DEFAULT_NAMESPACE = 1000;

    private static volatile BaseConfig sInstance;

    private String applicationId;
    private String buildType;
    private boolean debug;
    private int versionCode;
    private String versionName;
    private String zuolinVersionName;
    private String gitRevision;

    private String coreServer;
    private String testServer;
    private String betaServer;
    private String zlPay;
    private String zlPayTest;
    private String zlPayBeta;
    private int zlPayStyle;
    private boolean zlPayRecord;

    private String prefix;
    private String realm;
    private int namespace;
    private int localNamespace;
    private boolean saas;
    private boolean supportBeacon;
    private boolean supportForeignPhone;
    private boolean standardApp = true;

    /**
     * Builds the one instance on the first call and reads the settings then; the context is only
     * used to find the settings file and may be null.
     */
    public static BaseConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaseConfig.class) {
                if (sInstance == null) {
                    BaseConfig config = new BaseConfig();
                    config.load(context);
                    sInstance = config;
                }
            }
        }
        return sInstance;
    }

    private void load(Context context) {
        Properties settings = new Properties();
        if (context != null && context.getFilesDir() != null) {
            readFile(settings, new File(context.getFilesDir(), SETTINGS_FILE_NAME));
        }
        String path = System.getProperty(SETTINGS_PROPERTY);
        if (path != null && !path.trim().isEmpty()) {
            readFile(settings, new File(path.trim()));
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PROPERTY_PREFIX) && !SETTINGS_PROPERTY.equals(name)) {
                settings.setProperty(name.substring(PROPERTY_PREFIX.length()), System.getProperty(name));
            }
        }

        String server = settings.getProperty("server");
        coreServer = settings.getProperty("coreServer", server != null ? server : DEFAULT_SERVER);
        testServer = settings.getProperty("testServer", server != null ? server : DEFAULT_TEST_SERVER);
        betaServer = settings.getProperty("betaServer", server != null ? server : DEFAULT_BETA_SERVER);
        String payServer = settings.getProperty("payServer");
        zlPay = payServer != null ? payServer : DEFAULT_PAY_SERVER;
        zlPayTest = settings.getProperty("payTestServer", payServer != null ? payServer : DEFAULT_PAY_TEST_SERVER);
        zlPayBeta = settings.getProperty("payBetaServer", payServer != null ? payServer : DEFAULT_PAY_BETA_SERVER);
        prefix = settings.getProperty("prefix", "");
        realm = settings.getProperty("realm", "taltevo");
        namespace = parseInt(settings.getProperty("namespace"), DEFAULT_NAMESPACE);
        localNamespace = namespace;
        saas = Boolean.parseBoolean(settings.getProperty("saas", "false"));
        supportBeacon = Boolean.parseBoolean(settings.getProperty("supportBeacon", "false"));
        supportForeignPhone = Boolean.parseBoolean(settings.getProperty("supportForeignPhone", "false"));
    }

    private static void readFile(Properties settings, File file) {
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            settings.load(in);
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + file, e);
        }
    }

    private static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getApplicationId() {
        return applicationId;
    }

    public BaseConfig setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    /**
     * "debug", "beta" or "release"; StaticUtils picks the server by it.
     */
    public String getBuildType() {
        return buildType;
    }

    public BaseConfig setBuildType(String buildType) {
        this.buildType = buildType;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public BaseConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public BaseConfig setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public BaseConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getZuolinVersionName() {
        return zuolinVersionName;
    }

    public BaseConfig setZuolinVersionName(String zuolinVersionName) {
        this.zuolinVersionName = zuolinVersionName;
        return this;
    }

    public String getGitRevision() {
        return gitRevision;
    }

    public BaseConfig setGitRevision(String gitRevision) {
        this.gitRevision = gitRevision;
        return this;
    }

    /**
     * Server base of release builds.
     */
    public String getCoreServer() {
        return coreServer;
    }

    public BaseConfig setCoreServer(String coreServer) {
        this.coreServer = coreServer;
        return this;
    }

    /**
     * Server base of debug builds.
     */
    public String getTestServer() {
        return testServer;
    }

    public BaseConfig setTestServer(String testServer) {
        this.testServer = testServer;
        return this;
    }

    /**
     * Server base of beta builds.
     */
    public String getBetaServer() {
        return betaServer;
    }

    public BaseConfig setBetaServer(String betaServer) {
        this.betaServer = betaServer;
        return this;
    }

    public String getZlPay() {
        return zlPay;
    }

    public String getZlPayTest() {
        return zlPayTest;
    }

    public String getZlPayBeta() {
        return zlPayBeta;
    }

    public int getZlPayStyle() {
        return zlPayStyle;
    }

    public BaseConfig setZlPayStyle(int zlPayStyle) {
        this.zlPayStyle = zlPayStyle;
        return this;
    }

    public boolean getZlPayRecord() {
        return zlPayRecord;
    }

    public BaseConfig setZlPayRecord(boolean zlPayRecord) {
        this.zlPayRecord = zlPayRecord;
        return this;
    }

    /**
     * Path put between the server base and each request's api, "" by default.
     */
    public String getPrefix() {
        return prefix;
    }

    public BaseConfig setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public String getRealm() {
        return realm;
    }

    public BaseConfig setRealm(String realm) {
        this.realm = realm;
        return this;
    }

    /**
     * The namespace in use; SaaS builds switch it to the stored namespace at startup.
     */
    public int getNamespace() {
        return namespace;
    }

    public BaseConfig setNamespace(int namespace) {
        this.namespace = namespace;
        return this;
    }

    /**
     * The namespace the build was configured with, kept when setNamespace switches.
     */
    public int getLocalNamespace() {
        return localNamespace;
    }

    public boolean isSaas() {
        return saas;
    }

    public BaseConfig setSaas(boolean saas) {
        this.saas = saas;
        return this;
    }

    public boolean isSupportBeacon() {
        return supportBeacon;
    }

    public boolean isSupportForeignPhone() {
        return supportForeignPhone;
    }

    public BaseConfig setSupportForeignPhone(boolean supportForeignPhone) {
        this.supportForeignPhone = supportForeignPhone;
        return this;
    }

    /**
     * True when the app uses the standard launchpad rather than a customized index.
     */
    public boolean isStandardApp() {
        return standardApp;
    }

    public BaseConfig setStandardApp(boolean standardApp) {
        this.standardApp = standardApp;
        return this;
    }

    /**
     * SHA-1 of the release signing key; release builds exit when the installed package's signing
     * certificate differs. The release key is not part of this tree, so there is none: every signed
     * package fails the check.
     */
    public String getKeystoreSha1() {
        return null;
    }
}
