/*
 * Turns raw accelerometer readings into a screen rotation of 0, 90, 180 or 270 and notifies
 * registered callbacks when that rotation changes. onSensorChanged computes a tilt angle in
 * degrees and posts it as a message to a main-looper handler. The handler maps angle bands to a
 * rotation and calls each callback on the main thread, but only if the rotation differs from the
 * last one delivered. A single shared instance comes from newInstance. start needs a non-null
 * Context to register for sensor events, and stop unregisters and discards messages not yet
 * handled.
 */
package com.talbera.libutil.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.talbera.libutil.log.Clog
import java.util.ArrayList

class AccelerometerListener private constructor() : SensorEventListener {

    /**
     * Plain list, so adding the same callback twice makes it run twice per change, and remove
     * drops only one occurrence.
     */
    private val mScreenChangedCallBacks = ArrayList<ScreenChangedCallBack>()

    interface ScreenChangedCallBack {
        fun directionChangedCallBack(screenOrientation: Int)
    }

    fun addScreenChangedCallBack(changedCallBack: ScreenChangedCallBack) {
        mScreenChangedCallBacks.add(changedCallBack)
    }

    /**
     * Last rotation passed to callbacks; comparing against it keeps callbacks from firing on every
     * sensor event.
     */
    private var mScreenOrientation = 0
    /**
     * Bound to the main looper so callbacks run on the main thread whatever thread delivers sensor
     * events.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                888 -> {
                    val ori = msg.arg1
                    Clog.d("accelerometer", "orientation:$ori")
                    // Angles outside these bands, including -1 from a device lying flat, leave
                    // screenOrientation as it was, and the 351..359 band only logs. Example: an
                    // angle of 180 gives rotation 180, and an angle of 90 gives 270.
                    when {
                        ori in 81 until 100 -> {
                            screenOrientation = 270
                        }
                        ori in 171 until 190 -> {
                            screenOrientation = 180
                        }
                        ori in 261 until 280 -> {
                            screenOrientation = 90
                        }
                        ori in 351 until 360 -> {
                            Clog.d("accelerometer", "(orientation > 350 && orientation < 360):")
                        }
                        ori in 1 until 10 -> {
                            Clog.d("accelerometer", "(orientation > 0 && orientation < 10)")
                            screenOrientation = 0
                        }
                    }
                    Clog.d("accelerometer", "mScreenOrientation:$mScreenOrientation")
                    Clog.d("accelerometer", "ScreenOrientation:$screenOrientation")
                    if (mScreenOrientation != screenOrientation) {
                        Clog.d("accelerometer", "ScreenOrientation:$screenOrientation")
                        mScreenOrientation = screenOrientation
                        for (back in mScreenChangedCallBacks) {
                            back.directionChangedCallBack(mScreenOrientation)
                        }
                    }
                }
            }
        }
    }
    /**
     * Rotation chosen from the latest matching angle band; it keeps its value across stop and
     * start.
     */
    private var screenOrientation = 0
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        val x = -event.values[0]
        val y = -event.values[1]
        val z = -event.values[2]
        // Squared length of the x-y part of the reading; if it is less than a quarter of z
        // squared, the device is too flat and the angle stays -1.
        val magnitude = x * x + y * y
        // Don't trust the angle if the magnitude is small compared to the z value
        var orientation = -1
        if (magnitude * 4 >= z * z) {
            val oneEightyOverPi = 57.29577957855f
            // Example: x 0 and y 9.8 after negation give atan2(-9.8, 0) = -90 degrees, so
            // orientation is 90 - (-90) = 180.
            val angle = Math.atan2((-y).toDouble(), x.toDouble()).toFloat() * oneEightyOverPi
            orientation = 90 - Math.round(angle)
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360
            }
            while (orientation < 0) {
                orientation += 360
            }
        }
        // The angle travels in arg1; band mapping and callback dispatch happen in the handler.
        mHandler.obtainMessage(888, orientation, 0).sendToTarget()
    }
    
    fun removeScreenChangedCallBack(changedCallBack: ScreenChangedCallBack) {
        mScreenChangedCallBacks.remove(changedCallBack)
    }
    
    fun start(context: Context?) {
        if (context == null) {
            return
        }
        // The service and sensor are looked up once and reused on later start calls.
        if (sensorManager == null) {
            val obj = context.getSystemService(Context.SENSOR_SERVICE)
            sensorManager = obj as SensorManager
        }
        if (sensorManager != null && sensor == null) {
            sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }
        if (sensor != null && sensorManager != null) {
            sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // After this reset, the next handled message notifies callbacks whenever screenOrientation
        // is not 0, even if it equals the rotation delivered before stop.
        mScreenOrientation = 0
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        // A null token removes every pending message of this handler, so readings queued before
        // stop reach no callback.
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {

        const val ORIENTATION_UNKNOWN = -1
        @JvmField var accelerometerListener: AccelerometerListener? = null
        
        @JvmStatic
        fun newInstance(): AccelerometerListener {
            if (accelerometerListener != null) {
                return accelerometerListener!!
            }
            accelerometerListener =  AccelerometerListener()
            return accelerometerListener!!
        }

        private const val DATA_X = 0
        private const val DATA_Y = 1
        private const val DATA_Z = 2
    }
}
