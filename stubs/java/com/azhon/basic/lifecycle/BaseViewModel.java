// Stand-in for the com.azhon.basic library: the base ViewModel of the app's view models.
package com.azhon.basic.lifecycle;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
