/*
 * Reads a person's details from a credential JSON object. Family and given names come from
 * subject.name, the birth date from subject.birthDate, and passType and display from the top
 * level. Each missing key leaves its field null, and a null object leaves all five null. The
 * setters let callers overwrite any field afterwards.
 */
package com.ibm.healthpass.data.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class NYSCredentialSubject {
    private String birthDate;
    private String display;
    private String familyName;
    private String givenName;
    private String passType;

    public NYSCredentialSubject(JsonObject jsonObject) {
        // display starts null and is set only when the top-level "display" key exists.
        String display = null;
        if (jsonObject != null) {
            JsonElement subject = jsonObject.get("subject");
            if (subject != null) {
                // For {"subject":{"name":{"family":"X","given":"Y"}}} this yields familyName "X".
                // A name object without "family" gives null. The checks cover only absent keys: if
                // subject or name is not a JSON object, getAsJsonObject throws.
                JsonElement familyNameElement = subject.getAsJsonObject().get("name");
                JsonObject familyNameObject;
                JsonElement family;
                String familyName;
                if (familyNameElement != null && (familyNameObject = familyNameElement.getAsJsonObject()) != null
                        && (family = familyNameObject.get("family")) != null) {
                    familyName = family.getAsString();
                } else {
                    familyName = null;
                }
                this.familyName = familyName;
                // The "name" object is looked up again, so the given name follows the same rules
                // as the family name.
                JsonElement givenNameElement = subject.getAsJsonObject().get("name");
                JsonObject givenNameObject;
                JsonElement given;
                String givenName;
                if (givenNameElement != null && (givenNameObject = givenNameElement.getAsJsonObject()) != null
                        && (given = givenNameObject.get("given")) != null) {
                    givenName = given.getAsString();
                } else {
                    givenName = null;
                }
                this.givenName = givenName;
                JsonElement birthDateElement = subject.getAsJsonObject().get("birthDate");
                this.birthDate = birthDateElement != null ? birthDateElement.getAsString() : null;
            }
        }
        JsonElement jsonElement;
        String passType;
        // passType is read from the top level even when "subject" is absent.
        if (jsonObject == null || (jsonElement = jsonObject.get("passType")) == null) {
            passType = null;
        } else {
            passType = jsonElement.getAsString();
        }
        this.passType = passType;
        if (jsonObject != null) {
            JsonElement displayElement = jsonObject.get("display");
            if (displayElement != null) {
                display = displayElement.getAsString();
            }
        }
        this.display = display;
    }

    public final String getBirthDate() {
        return this.birthDate;
    }

    public final String getDisplay() {
        return this.display;
    }

    public final String getFamilyName() {
        return this.familyName;
    }

    public final String getGivenName() {
        return this.givenName;
    }

    public final String getPassType() {
        return this.passType;
    }

    public final void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public final void setDisplay(String display) {
        this.display = display;
    }

    public final void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public final void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public final void setPassType(String passType) {
        this.passType = passType;
    }
}
