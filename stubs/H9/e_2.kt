// Stand-in for a minified class (H9.e_2) a Vungle call is handed.
package H9

class e_2 : stub.Reached()
