/*
 * Holds one method that always returns the same fixed string constant.
 */
package e.f.d

class j1 {

    fun a(): String {
        return ",kiag"
    }
}
