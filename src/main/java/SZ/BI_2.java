package SZ;

/** A page band. Z_2 only names it as the parameter type of I(BI_2). */
class BI_2 {
}
