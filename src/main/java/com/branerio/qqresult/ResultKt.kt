/*
 * Extension functions begin a QQResult builder for a target activity from an Activity, Fragment or
 * Context, packing key/value pairs into a Bundle. Each startActivityWith makes a new Bundle, fills
 * it through pair, which hands every pair to put in order, and passes the Bundle to the builder's
 * putAll. put chooses a typed Bundle setter from the value's runtime type, and any value matching
 * no branch throws.
 */
package com.branerio.qqresult

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment

import java.io.Serializable

inline fun <reified T:Activity> Activity.startActivityWith(vararg params: Pair<String, Any?>): QQResult.Builder {
    // The reified T lets T::class.java be read at the call site, so a caller writes
    // startActivityWith<Target>("id" to 5) with no class argument.
    return QQResult.startActivityWith(this, T::class.java)
            .putAll(Bundle().pair(params))

}

inline fun <reified T:Activity> Fragment.startActivityWith(vararg params: Pair<String, Any?>): QQResult.Builder {
    // The Fragment's own context is handed to QQResult as the starting point.
    return QQResult.startActivityWith(this.context, T::class.java)
            .putAll(Bundle().pair(params))

}

inline fun <reified T: Activity> Context.startActivityWith(vararg params: Pair<String, Any?>): QQResult.Builder{
    return QQResult.startActivityWith(this,T::class.java)
            .putAll(Bundle().pair(params))
}

/**
 * Takes the vararg array from the startActivityWith callers; a repeated key keeps the value of its
 * later pair.
 */
fun Bundle.pair(params: Array<out Pair<String, Any?>>): Bundle {
    params.forEach {
        this.put(it.first,it.second)
    }
    return this
}

/**
 * Same filling as pair, but callable with pairs listed directly.
 */
fun Bundle.pairs(vararg params: Pair<String, Any?>): Bundle {
    params.forEach {
        this.put(it.first,it.second)
    }
    return this
}

fun Bundle.put(key: String, value: Any?): Bundle {
    // The first matching branch wins, so "n" to 3 goes to putInt; null is stored with
    // putSerializable, so the key is present with a null value.
    when (value) {
        null -> this.putSerializable(key,null)
        is Int -> this.putInt(key, value)
        is Long -> this.putLong(key, value)
        is CharSequence -> this.putCharSequence(key, value)
        is String -> this.putString(key, value)
        is Float -> this.putFloat(key, value)
        is Double -> this.putDouble(key, value)
        is Char -> this.putChar(key, value)
        is Short -> this.putShort(key, value)
        is Boolean -> this.putBoolean(key, value)
        is Serializable -> this.putSerializable(key, value)
        is Bundle -> this.putBundle(key, value)
        is Parcelable -> this.putParcelable(key, value)
        is Array<*> -> when {
            value.isArrayOf<CharSequence>() -> {
                this.putCharSequenceArrayList(key, value as ArrayList<CharSequence>)
            }
            value.isArrayOf<String>() -> {
                this.putStringArrayList(key, value as ArrayList<String>)
            }
            value.isArrayOf<Parcelable>() -> {
                this.putParcelableArrayList(key, value as ArrayList<Parcelable>)
            }
            else -> throw Exception("bundle extra $key has wrong type ${value.javaClass.name}")
        }
        is IntArray -> this.putIntArray(key, value)
        is LongArray -> this.putLongArray(key, value)
        is FloatArray -> this.putFloatArray(key, value)
        is DoubleArray -> this.putDoubleArray(key, value)
        is CharArray -> this.putCharArray(key, value)
        is ShortArray -> this.putShortArray(key, value)
        is BooleanArray -> this.putBooleanArray(key, value)
        else -> throw Exception("bundle extra $key has wrong type ${value.javaClass.name}")
    }
    // Returns the receiver so calls can be chained.
    return this
}
