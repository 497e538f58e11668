/*
 * Each extension scans DbType for the constant whose code equals the string and returns one of its
 * fields, or "", 0 or false when none match. For example, "il".getLanguageCodeForCode() gives
 * "iw".
 */
package app.model

fun String.getImageForCode(): String {
    for (dbType in DbType.values()) {
        if (dbType.code == this) {
            return dbType.image
        }
    }
    return ""
}

fun String.getLanguageCodeForCode(): String {
    for (dbType in DbType.values()) {
        if (dbType.code == this) {
            return dbType.languageCode
        }
    }
    return ""
}

fun String.getLettersArrayResForCode(): Int {
    for (dbType in DbType.values()) {
        if (dbType.code == this) {
            return dbType.lettersArrayRes
        }
    }
    return 0
}

fun String.isLocaleForCode(): Boolean {
    for (dbType in DbType.values()) {
        if (dbType.code == this) {
            return dbType.isLocale
        }
    }
    return false
}
