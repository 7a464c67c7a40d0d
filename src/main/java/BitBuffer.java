/**
 * Packs bits into an int array, filling each word from its lowest bit upward, and counts both the
 * bits written and how many were ones. reset sets up a 256-word array and the cursors. writeBit
 * sets the current mask bit, moves the mask along, and at a word boundary advances to the next
 * word, doubling the array when it runs out.
 */
public class BitBuffer {

    public BitBuffer()
    {
        reset();
    }

    public final void writeBit(int bit)
    {
        if(bit != 0)
        {
            words[wordIndex] |= bitMask;
            onesCount++;
        }
        bitsWritten++;
        bitMask <<= 1;
        // After the 32nd left shift the set bit falls off an int and the mask becomes 0, so each
        // word takes exactly 32 bits before the index moves on.
        if(bitMask == 0)
        {
            bitMask = 1;
            wordIndex++;
            if(wordIndex >= wordLimit)
                wordIndex = 0;
            if(wordIndex >= capacity)
            {
                // out of room: double the word array and copy the old contents
                int grown[] = new int[capacity << 1];
                for(int j = 0; j < capacity; j++)
                    grown[j] = words[j];

                words = grown;
                capacity <<= 1;
            }
        }
    }

    public final void reset()
    {
        capacity = 256;
        words = new int[capacity];
        wordIndex = 0;
        bitMask = 1;
        readIndex = 0;
        bitsWritten = 0;
        onesCount = 0;
        wordLimit = 99999999;
    }
    public int words[];
    public int capacity;
    public int wordIndex;
    public int bitMask;
    public int bitsWritten;
    public int onesCount;
    public int wordLimit;
    public int readIndex;
}
