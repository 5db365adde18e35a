package EZ;

/**
 * A report runner: it loads a report, counts its pages and writes them out (JZ.I_2).
 */
public interface I_2 {
}
