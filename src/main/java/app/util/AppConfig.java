/*
 * Holds fixed app-wide settings: the quiz type, the default and allowed database regions, the
 * default locale scope, the products counted as premium and the benefits a purchase grants.
 */
package app.util;

import com.pribevel.dataClasses.Credit;

import app.model.DbType;
import app.model.LevelOpenRule;
import app.model.LocaleType;
import app.model.PremiumBenefit;
import app.model.QuizType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfig {
    public static final QuizType appType = QuizType.LOGO_QUIZ_MC;

    /**
     * Starts empty and is a mutable ArrayList, so other code can add credits at run time.
     */
    public static final List<Credit> credits = new ArrayList<>();
    public static final DbType defaultRegion = DbType.WORLDWIDE;
    public static final LocaleType defaultScope = LocaleType.COUNTRY;

    /**
     * Arrays.asList gives a fixed-size list, so set works but add or remove throws
     * UnsupportedOperationException; defaultRegion comes first, so the default is always allowed.
     */
    public static final List<DbType> allowedRegions = Arrays.asList(defaultRegion, DbType.ISRAEL);

    public static final List<LevelOpenRule> premiumProducts = Arrays.asList(LevelOpenRule.PREMIUM, LevelOpenRule.PURCHASE1, LevelOpenRule.PURCHASE2, LevelOpenRule.PURCHASE3, LevelOpenRule.PURCHASE4);
    public static final List<PremiumBenefit> purchaseBenefits = Arrays.asList(PremiumBenefit.COINS, PremiumBenefit.NO_ADS, PremiumBenefit.NO_WAITING_TIME);
    /**
     * Refers to the same list object as purchaseBenefits rather than a copy, so both names always
     * see the same three benefits.
     */
    public static final List<PremiumBenefit> PREMIUM_ITEMS = purchaseBenefits;
}
