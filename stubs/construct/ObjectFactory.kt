// Stand-in for a JSON library's object constructor (construct.ObjectFactory).
package construct

interface ObjectFactory {
    fun construct(): Any
}
