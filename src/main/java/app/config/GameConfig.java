package app.config;

import app.util.AppConfig;

public class GameConfig {

    private static final String baseUrlStorage = "http://www.quizhost.example";

    private static final String gamePath = "/games/";

    private static final String apiVer = "/prod/";


    /**
     * Fixed at class load; later app-type changes never reach it.
     */
    public static final String baseUrl = baseUrlStorage + gamePath + AppConfig.appType.getUrlPath() + apiVer;

}
