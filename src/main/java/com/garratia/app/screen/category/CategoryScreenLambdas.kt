/*
 * Singleton object holding ModCredit, which accepts a Bundle and does nothing with it.
 */
package com.garratia.app.screen.category

import android.os.Bundle

object CategoryScreenLambdas {
  fun ModCredit(bundle: Bundle) {
  }
}
