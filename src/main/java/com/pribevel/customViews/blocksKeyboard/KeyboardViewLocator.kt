/*
 * Walks a two-level layout: an outer LinearLayout of row ViewGroups whose children are
 * SolutionView or KeyboardView cells. The forEach methods visit every matching cell row by row,
 * and the get methods collect those same cells into lists through them. The find methods stop at
 * the first match, but they also give up and return null when they meet an unexpected child, so
 * they rely on the rows holding only the expected cell type.
 */
package com.pribevel.customViews.blocksKeyboard

import android.view.ViewGroup
import android.widget.LinearLayout

object KeyboardViewLocator {

    interface SolutionViewCallback {
        fun onSolutionView(solutionView: SolutionView)
    }

    interface KeyboardViewCallback {
        fun onKeyboardView(keyboardView: KeyboardView)
    }

    fun getSolutionViews(solutionBoardLayout: LinearLayout): List<SolutionView> {
        val solutionViews = mutableListOf<SolutionView>()
        forEachSolutionView(solutionBoardLayout, object : SolutionViewCallback {
            override fun onSolutionView(solutionView: SolutionView) {
                solutionViews.add(solutionView)
            }
        })
        return solutionViews
    }

    fun getKeyboardViews(keyboardViewLayout: LinearLayout): List<KeyboardView> {
        val keyboardViews = mutableListOf<KeyboardView>()
        forEachKeyboardView(keyboardViewLayout, object : KeyboardViewCallback {
            override fun onKeyboardView(keyboardView: KeyboardView) {
                keyboardViews.add(keyboardView)
            }
        })
        return keyboardViews
    }

    /**
     * Answers of 14 or more characters get 13 columns and shorter ones get 11; for example, 13
     * letters gives 11 and 14 gives 13.
     */
    fun getColumnCount(answer: String): Int {
        return if (answer.length >= 14) {
            13
        } else {
            11
        }
    }

    /**
     * Returns the first empty letter cell in reading order. Rows that are not ViewGroups are
     * skipped, but a row child that is not a SolutionView ends the whole search with null.
     */
    fun findEmptySolutionView(solutionLayout: LinearLayout): SolutionView? {
        for (i in 0 until solutionLayout.childCount) {
            val view1 = solutionLayout.getChildAt(i)
            if (view1 is ViewGroup) {
                for (j in 0 until view1.childCount) {
                    val view2 = view1.getChildAt(j)
                    if (view2 is SolutionView) {
                        if (view2.isEmpty) {
                            return view2
                        }
                    } else {
                        return null
                    }
                }
            }
        }
        return null
    }

    /**
     * Unlike findEmptySolutionView, a row that is not a ViewGroup also ends the search with null.
     * Keys not yet set up have position -1.
     */
    fun findKeyboardViewByPosition(position: Int, keyboardLayout: LinearLayout): KeyboardView? {
        for (i in 0 until keyboardLayout.childCount) {
            val view1 = keyboardLayout.getChildAt(i)
            if (view1 is ViewGroup) {
                for (j in 0 until view1.childCount) {
                    val view2 = view1.getChildAt(j)
                    if (view2 is KeyboardView) {
                        if (view2.position == position) {
                            return view2
                        }
                    } else {
                        return null
                    }
                }
            } else {
                return null
            }
        }
        return null
    }

    /**
     * Children of the wrong type and rows that are not ViewGroups are skipped without stopping, so
     * the walk covers every SolutionView.
     */
    fun forEachSolutionView(solutionLayout: LinearLayout, callback: SolutionViewCallback) {
        for (i in 0 until solutionLayout.childCount) {
            val view1 = solutionLayout.getChildAt(i)
            if (view1 is ViewGroup) {
                for (j in 0 until view1.childCount) {
                    val view2 = view1.getChildAt(j)
                    if (view2 is SolutionView) {
                        callback.onSolutionView(view2)
                    }
                }
            }
        }
    }

    fun forEachKeyboardView(keyboardLayout: LinearLayout, callback: KeyboardViewCallback) {
        for (i in 0 until keyboardLayout.childCount) {
            val view1 = keyboardLayout.getChildAt(i)
            if (view1 is ViewGroup) {
                for (j in 0 until view1.childCount) {
                    val view2 = view1.getChildAt(j)
                    if (view2 is KeyboardView) {
                        callback.onKeyboardView(view2)
                    }
                }
            }
        }
    }
}
