// Stand-in for a minified class in a kotlin.* package (kotlin.jvm.internal.z_2): only Java may
// declare it without a compiler flag. The SDK methods it is handed to note the call on it.
package kotlin.jvm.internal;

public class z_2 extends stub.Reached {
}
