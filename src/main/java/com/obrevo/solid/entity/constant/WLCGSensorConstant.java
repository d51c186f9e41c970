/*
 * Builds shared sensor constants once, in a static initializer that runs when the class is first
 * loaded: a list of default-supported sensor types and two lookup maps between sensor type
 * numbers. Both maps get identical key-value pairs, and the entries for newer sensor types are
 * added only when the device's API level is high enough, so what the maps contain depends on the
 * device. All three collections are public, static and mutable, so a change made by any caller is
 * seen by every other user of this class.
 */
package com.obrevo.solid.entity.constant;

import android.hardware.Sensor;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sensor type constants and conversion maps
 */
public class WLCGSensorConstant {
    /**
     * Negative, so it falls outside the range of every sensor type value used in this class and
     * cannot collide with a key in either map.
     */
    public static final int UNREGISTER_ALL_SENSOR = -1024;                // 取消所有sensor数据的订阅

    // default support sensor
    public static final List<Integer> DEFAULT_SUPPORT_SENSOR = new ArrayList<>();
    /**
     * A get for a type with no entry returns null, and unboxing that null into an int throws
     * NullPointerException, so callers need a null check or containsKey first.
     */
    public static final HashMap<Integer, Integer> wlSensorTypeConvert2SensorTypeMap = new HashMap<>();
    /**
     * Holds the same pairs as the map above, built by a matching block of puts in the same order
     * and under the same version checks.
     */
    public static final HashMap<Integer, Integer> sensorTypeConvert2WLSensorTypeMap = new HashMap<>();

    static {
        // Only these seven types are in the list; types such as rotation vector, light and gravity
        // have map entries below but are not in this list. An ArrayList keeps duplicates, so
        // adding a type twice would make it appear twice.
        DEFAULT_SUPPORT_SENSOR.add(Sensor.TYPE_PRESSURE);
        DEFAULT_SUPPORT_SENSOR.add(Sensor.TYPE_PROXIMITY);
        DEFAULT_SUPPORT_SENSOR.add(Sensor.TYPE_ACCELEROMETER);
        DEFAULT_SUPPORT_SENSOR.add(Sensor.TYPE_GYROSCOPE);
        DEFAULT_SUPPORT_SENSOR.add(Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
        DEFAULT_SUPPORT_SENSOR.add(Sensor.TYPE_MAGNETIC_FIELD);
        DEFAULT_SUPPORT_SENSOR.add(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);

        // WL sensor types use the same values as the Android sensor types, so both maps are identity maps
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ACCELEROMETER);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_MAGNETIC_FIELD);
        // TYPE_ORIENTATION and TYPE_TEMPERATURE are deprecated Android types but still get
        // entries, so lookups for them return a value rather than null.
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_ORIENTATION, Sensor.TYPE_ORIENTATION);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GYROSCOPE);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_LIGHT, Sensor.TYPE_LIGHT);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_PRESSURE, Sensor.TYPE_PRESSURE);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_TEMPERATURE, Sensor.TYPE_TEMPERATURE);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_PROXIMITY, Sensor.TYPE_PROXIMITY);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_GRAVITY, Sensor.TYPE_GRAVITY);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_LINEAR_ACCELERATION);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_ROTATION_VECTOR);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_RELATIVE_HUMIDITY);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_AMBIENT_TEMPERATURE);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_GAME_ROTATION_VECTOR);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_SIGNIFICANT_MOTION, Sensor.TYPE_SIGNIFICANT_MOTION);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_STEP_DETECTOR);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_STEP_COUNTER, Sensor.TYPE_STEP_COUNTER);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR, Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR);
        wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_HEART_RATE, Sensor.TYPE_HEART_RATE);
        // These Sensor constants are compile-time int constants that get inlined, so naming them
        // on an older device does not fail; the check only decides whether the entries exist.
        // Example: on API 23 the map keeps the 21 unconditional entries, and a lookup for
        // TYPE_POSE_6DOF returns null.
        if (Build.VERSION.SDK_INT >= 24) {
            wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_POSE_6DOF, Sensor.TYPE_POSE_6DOF);
            wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_STATIONARY_DETECT, Sensor.TYPE_STATIONARY_DETECT);
            wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_MOTION_DETECT, Sensor.TYPE_MOTION_DETECT);
            wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_HEART_BEAT, Sensor.TYPE_HEART_BEAT);
        }
        // At API 26 or higher these two entries are added, so the map has 21 + 4 + 2 = 27 entries.
        if (Build.VERSION.SDK_INT >= 26) {
            wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT, Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT);
            wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED, Sensor.TYPE_ACCELEROMETER_UNCALIBRATED);
        }
        // At API 30 or higher the hinge angle entry is added, so the map has 28 entries, the most
        // it can hold.
        if (Build.VERSION.SDK_INT >= 30) {
            wlSensorTypeConvert2SensorTypeMap.put(Sensor.TYPE_HINGE_ANGLE, Sensor.TYPE_HINGE_ANGLE);
        }

        // This block must stay in step with the block above; adding or guarding a type in only one
        // of them makes a conversion work in one direction but return null in the other.
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ACCELEROMETER);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_MAGNETIC_FIELD);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_ORIENTATION, Sensor.TYPE_ORIENTATION);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GYROSCOPE);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_LIGHT, Sensor.TYPE_LIGHT);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_PRESSURE, Sensor.TYPE_PRESSURE);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_TEMPERATURE, Sensor.TYPE_TEMPERATURE);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_PROXIMITY, Sensor.TYPE_PROXIMITY);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_GRAVITY, Sensor.TYPE_GRAVITY);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_LINEAR_ACCELERATION);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_ROTATION_VECTOR);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_RELATIVE_HUMIDITY);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_AMBIENT_TEMPERATURE);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_GAME_ROTATION_VECTOR);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_SIGNIFICANT_MOTION, Sensor.TYPE_SIGNIFICANT_MOTION);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_STEP_DETECTOR);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_STEP_COUNTER, Sensor.TYPE_STEP_COUNTER);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR, Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR);
        sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_HEART_RATE, Sensor.TYPE_HEART_RATE);
        // Uses the same API 24 threshold as the first map, so on any device both maps agree on
        // whether these four types are present.
        if (Build.VERSION.SDK_INT >= 24) {
            sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_POSE_6DOF, Sensor.TYPE_POSE_6DOF);
            sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_STATIONARY_DETECT, Sensor.TYPE_STATIONARY_DETECT);
            sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_MOTION_DETECT, Sensor.TYPE_MOTION_DETECT);
            sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_HEART_BEAT, Sensor.TYPE_HEART_BEAT);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT, Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT);
            sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED, Sensor.TYPE_ACCELEROMETER_UNCALIBRATED);
        }
        // Uses the same API 30 threshold as the first map; if the two checks ever differ, the maps
        // will hold different sets of types on some devices.
        if (Build.VERSION.SDK_INT >= 30) {
            sensorTypeConvert2WLSensorTypeMap.put(Sensor.TYPE_HINGE_ANGLE, Sensor.TYPE_HINGE_ANGLE);
        }
    }
}
