// Stand-in for a minified class (U9.p_2) a Vungle utility is handed.
package U9

class p_2 : stub.Reached()
