/*
 * Each constant bundles a code, the language code it resolves to, an image file name, a font
 * resource, a title string and a letters array. Font is only a constructor parameter, not a
 * readable property. The AppLanguage.kt extensions find a constant by matching its code. Real
 * languages use the same string for code and languageCode, while the pseudo-languages map
 * elsewhere: USA to "en", ISRAEL ("il") to "iw" and WORLDWIDE to "locale".
 */
package app.model

import com.pribevel.logoquizmc.R

/**
 * Holds all attributes needed for application languages (local).
 */
enum class DbType(
    val code: String,
    val languageCode: String,
    val image: String,
    font: Int,
    val titleRes: Int,
    val lettersArrayRes: Int
) {
    //real languages

    EN(
        "en",
        "en",
        "ic_english.png",
        R.font.fredoka_one,
        R.string.english,
        R.array.english_letters_array
    ),
    IW(
        "iw",
        "iw",
        "ic_hebrew.png",
        R.font.ganclm_bold,
        R.string.hebrew,
        R.array.hebrew_letters_array
    ),
    /**
     * Every entry except IW, AR, JA, RU and ISRAEL uses english_letters_array, as this one does.
     */
    ES(
        "es",
        "es",
        "ic_spanish.png",
        R.font.fredoka_one,
        R.string.spanish,
        R.array.english_letters_array
    ),
    FR(
        "fr",
        "fr",
        "ic_french.png",
        R.font.fredoka_one,
        R.string.french,
        R.array.english_letters_array
    ),
    PL(
        "pl",
        "pl",
        "ic_polish.png",
        R.font.signika_bold,
        R.string.polish,
        R.array.english_letters_array
    ),
    PT(
        "pt",
        "pt",
        "ic_portuguese.png",
        R.font.fredoka_one,
        R.string.portuguese,
        R.array.english_letters_array
    ),
    IT(
        "it",
        "it",
        "ic_italian.png",
        R.font.fredoka_one,
        R.string.italian,
        R.array.english_letters_array
    ),
    DE(
        "de",
        "de",
        "ic_german.png",
        R.font.fredoka_one,
        R.string.german,
        R.array.english_letters_array
    ),
    AR(
        "ar",
        "ar",
        "ic_arabic.png",
        R.font.lalezar,
        R.string.arabic,
        R.array.arabic_letters_array
    ),
    JA(
        "ja",
        "ja",
        "ic_japanese.png",
        R.font.noto_sans_bold,
        R.string.japanese,
        R.array.japanese_letters_array
    ),
    RU(
        "ru",
        "ru",
        "ic_russian.png",
        R.font.source_sans_pro_bold,
        R.string.russian,
        R.array.russian_letters_array
    ),
    HR(
        "hr",
        "hr",
        "ic_croatia.png",
        R.font.source_sans_pro_bold,
        R.string.croatian,
        R.array.english_letters_array
    ),
    RO(
        "ro",
        "ro",
        "ic_romania.png",
        R.font.source_sans_pro_bold,
        R.string.romanian,
        R.array.english_letters_array
    ),


    //pseudo-languages

    WORLDWIDE(
        "worldwide",
        "locale",
        "ic_global.png",
        R.font.fredoka_one,
        R.string.worldwide,
        R.array.english_letters_array
    ),
    /**
     * Code "usa" resolves to language "en", so it behaves like EN under a different code and
     * image.
     */
    USA(
        "usa",
        "en",
        "ic_usa.png",
        R.font.fredoka_one,
        R.string.usa,
        R.array.english_letters_array
    ),
    /**
     * Shares its image, font and letters with IW, so "il" and "iw" look alike but remain separate
     * codes.
     */
    ISRAEL(
        "il",
        "iw",
        "ic_hebrew.png",
        R.font.ganclm_bold,
        R.string.israel,
        R.array.hebrew_letters_array
    );


    /**
     * True only for WORLDWIDE, the one entry whose languageCode is "locale".
     */
    val isLocale get() = languageCode == "locale"
}
