package app.config;

import app.util.AppConfig;

public class GameConfig {

    /**
     * A setting (system property "game.storage.url"), so a run can point it at this machine.
     */
    private static final String baseUrlStorage = System.getProperty("game.storage.url", "http://www.quizhost.example");

    private static final String gamePath = "/games/";

    private static final String apiVer = "/prod/";


    /**
     * Fixed at class load; later app-type changes never reach it.
     */
    public static final String baseUrl = baseUrlStorage + gamePath + AppConfig.appType.getId() + apiVer;

}
