/*
 * Empty subclass of ViewModel with no added state or behaviour.
 */
package com.ibm.healthpass.common.di;

import androidx.lifecycle.ViewModel;

public class DaggerViewModel extends ViewModel {
}
