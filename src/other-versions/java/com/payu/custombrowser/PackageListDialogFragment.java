/*
 * Finds a public verifyVpa(String) method on the wrapper's c object at run time and invokes it
 * with the given hash. Any failure is logged and printed instead of thrown.
 */
package com.payu.custombrowser;

import com.payu.custombrowser.bean.b;
import com.payu.custombrowser.util.d;
import com.payu.custombrowser.wrapper.a;

import java.lang.reflect.Method;

public class PackageListDialogFragment {

    /**
     * Calls verifyVpa with the given hash on the wrapper's target object through reflection.
     */
    public void verifyVpa(String mAppHash) {

        a customBrowserWrapper = new a();

        try {
            d.e("Class Name: " + a.class.getCanonicalName() + "verifyVpa called with Hash" + mAppHash );

            b customBrowserConfig = b.SINGLETON;
            // The singleton's callback is copied onto the new wrapper only when it is set.
            if (customBrowserConfig.getPayuCustomBrowserCallback() != null) {
                customBrowserWrapper.b_3 = customBrowserConfig.getPayuCustomBrowserCallback();
            }
            // The lookup below calls getClass() on c, so c() runs first whenever c is null. If c
            // is still null, the resulting exception is caught below.
            if (customBrowserWrapper.c == null) {
                customBrowserWrapper.c();
            }

            Method makePaymentMethod = customBrowserWrapper.c.getClass().getMethod("verifyVpa", String.class);

            makePaymentMethod.invoke(customBrowserWrapper.c, mAppHash);
        } catch (Exception e) {
            d.e("Class Name: " + a.class.getCanonicalName() + "Exception make payment " + e.getMessage());
            d.e("Class Name: " + a.class.getCanonicalName() + "Cause make payment " + e.getCause());
            e.printStackTrace();
        }
    }
}
