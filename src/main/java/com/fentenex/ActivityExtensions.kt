/*
 * Extension helpers that run fragment transactions on an activity's support fragment manager. Each
 * add, replace and remove helper builds its change inside inTransaction, which begins the
 * transaction, applies the change and commits it at once. Some helpers also put the change on the
 * back stack under the given tag. The find helpers look a fragment up by container id or by tag,
 * and replaceFragmentWithOldInstanceIfExist uses the tag lookup to reuse an existing instance.
 */
package com.fentenex

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * commitAllowingStateLoss does not throw if the activity has already saved its state, but then the
 * change can be lost on restore. The returned Int is the back stack entry id, or negative when the
 * lambda did not call addToBackStack.
 */
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) =
    beginTransaction().func().commitAllowingStateLoss()

fun FragmentActivity.addFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction { add(frameId, fragment) }
}

fun FragmentActivity.addFragmentWithBackstack(fragment: Fragment, frameId: Int, tag: String) {
    supportFragmentManager.inTransaction { add(frameId, fragment).addToBackStack(tag) }
}


fun FragmentActivity.replaceFragment(fragment: Fragment, frameId: Int, tag: String) {
    supportFragmentManager.inTransaction {  replace(frameId, fragment, tag) }
}

/**
 * The returned value is the new back stack entry id from inTransaction.
 */
fun FragmentActivity.replaceFragmentAddToBackStack(fragment: Fragment, frameId: Int, tag: String):Int {
    return supportFragmentManager.inTransaction { replace(frameId, fragment, tag).addToBackStack(tag) }
}


fun FragmentActivity.findFragment(containerId: Int): Fragment? {
    return supportFragmentManager.findFragmentById(containerId);
}

fun FragmentActivity.findFragment(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)
}

fun FragmentActivity.replaceFragmentWithOldInstanceIfExist(
    fragment: Fragment, tag: String, containerId: Int
) {
    // An instance already found under the tag is put back without a back stack entry, while a new
    // fragment gets an entry named by the tag.
    var oldFragment = findFragment(tag)
    if (oldFragment == null) replaceFragmentAddToBackStack(fragment, containerId, tag)
    else replaceFragment(oldFragment, containerId, tag)
}

fun FragmentActivity.removeFragment(fragment: Fragment?) {
    // A null fragment leaves the manager untouched.
    fragment?.let { supportFragmentManager.inTransaction { remove(fragment)  } }
}
