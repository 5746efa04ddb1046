/*
 * Mutable holder of two public values; the event lists use it to pair identifiers with listeners.
 */
package app.event;

public class Pair <T1, T2>
{

    public T1 first;
    public T2 second;

    public Pair (T1 firstObj , T2 secondObj)
    {
        first = firstObj;
        second = secondObj;
    }

}
