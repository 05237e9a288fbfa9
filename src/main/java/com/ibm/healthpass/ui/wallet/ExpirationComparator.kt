/*
 * Orders credential packages by expiration date, latest first; a package without a date sorts
 * after one that has a date.
 */
package com.ibm.healthpass.ui.wallet

import com.ibm.healthpass.data.sharedPref.CredentialPackage

object ExpirationComparator : Comparator<CredentialPackage> {
    override fun compare(p0: CredentialPackage, p1: CredentialPackage): Int {
        val p0Expiration = p0.credential.expirationDate
        if (p0Expiration != null) {
            val p1Expiration = p1.credential.expirationDate ?: return -1
            // A later p1 date returns 1, so p0 goes after p1 and the order is descending.
            if (p1Expiration > p0Expiration) return 1
            if (p1Expiration < p0Expiration) return -1
            return 0
        }
        return 1
    }

}
