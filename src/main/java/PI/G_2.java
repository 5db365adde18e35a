package PI;

/**
 * One border line of an item; a new one is a plain line.
 */
public class G_2 {
}
