// Stand-in for a minified value a Vungle platform call takes (Q.a_2).
package Q

class a_2
