package T;

/**
 * Thrown by an exporter that cannot write its output.
 */
public class A_2 extends Exception {
}
