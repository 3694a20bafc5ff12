/*
 * Installs a click listener that drops clicks AntiShakeUtils flags as invalid and forwards the
 * rest to l.
 */
package com.zendelia.bekoi.utils

import android.view.View

fun View.setOnNotMultiClickListener(l: View.OnClickListener?) {
  this.setOnClickListener(object : View.OnClickListener {

      override fun onClick(v: View?) {
          if (AntiShakeUtils.isInvalidClick(this@setOnNotMultiClickListener)) {
              return
          }
          // With a null l, clicks are still intercepted and do nothing.
          l?.onClick(this@setOnNotMultiClickListener)
      }
  })
}
