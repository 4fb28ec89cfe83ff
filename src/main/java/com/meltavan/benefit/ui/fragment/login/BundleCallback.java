/*
 * A one-method callback that hands its receiver a Bundle result.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle bundle);
}
