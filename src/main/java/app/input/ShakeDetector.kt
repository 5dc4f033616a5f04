package app.input

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import belvera.BelveRa

internal class ShakeDetector : SensorEventListener {
  internal interface ShakeListener { fun onShake() }

  var listener: ShakeListener? = null

  override fun onSensorChanged(event: SensorEvent) {
    // Once BelveRa has recorded a crash for this instance, sensor events are ignored.
    if (BelveRa.isCrashed(this)) return
    try {
      val current: ShakeListener? = listener
      if (current != null) {
        // Acceleration in units of g; anything above 2.3 g counts as a shake.
        val x: Double = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
        val y: Double = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
        val z: Double = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()
        // Vector magnitude in g. A device at rest reads about 1.0, for example (0, 0, 9.81) gives
        // 1.0.
        val accel: Double = Math.sqrt(x * x + y * y + z * z)
        if (accel > 2.3) current.onShake()
      }
    } catch (throwable: Throwable) {
      // Any throwable from the check or the listener goes to BelveRa instead of escaping the
      // sensor callback.
      BelveRa.reportCrash(this, throwable)
    }
  }

  override fun onAccuracyChanged(
    sensor: Sensor,
    accuracy: Int
  ) {
    if (BelveRa.isCrashed(this)) return
    // do nothing
  }
}
