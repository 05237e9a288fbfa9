/*
 * Orders credential packages by their imported value, highest first; packages without one sort
 * last and count as equal to each other.
 */
package com.ibm.healthpass.ui.wallet

import com.ibm.healthpass.data.sharedPref.CredentialPackage

object ImportedComparator : Comparator<CredentialPackage> {
    override fun compare(p0: CredentialPackage, p1: CredentialPackage): Int {
        val p0Imported = p0.imported
        if (p0Imported != null) {
            val p1Imported = p1.imported ?: return -1
            // If p1 is greater, 1 puts p0 after it. For example, 5 versus 3 keeps 5 first.
            if (p1Imported > p0Imported) return 1
            if (p1Imported < p0Imported) return -1
            return 0
        }
        // Two packages without an import value are equal.
        return if (p1.imported == null) 0 else 1
    }

}
