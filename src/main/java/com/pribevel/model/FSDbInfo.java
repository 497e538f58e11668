/*
 * Pairs a db type's code with its server data version, as read from the dbInfo list; a missing
 * field leaves the empty code or version 0.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

/**
 * Firestore model for one entry of the general data's "dbInfo" list: the server's data version of one db type.
 */
public class FSDbInfo {
    @PropertyName("typeCode")
    public String typeCode = "";

    @PropertyName("dbVersion")
    public int dbVersion = 0;

    public String getTypeCode() {
        return typeCode;
    }

    public int getDbVersion() {
        return dbVersion;
    }
}
