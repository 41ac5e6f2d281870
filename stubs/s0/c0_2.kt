// Stand-in for a minified player value (s0.c0_2).
package s0

class c0_2
