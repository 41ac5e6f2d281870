// Stand-in for a minified library class (j.w_2) whose E() a back gesture reaches.
package j

class w_2 : stub.Reached() {
    fun E() = reach("E")
}
