public class BitBuffer {

    public BitBuffer()
    {
        reset();
    }

    public final void writeBit(int i)
    {
        if(i != 0)
        {
            words[wordIndex] |= bitMask;
            onesCount++;
        }
        bitsWritten++;
        bitMask <<= 1;
        if(bitMask == 0)
        {
            bitMask = 1;
            wordIndex++;
            if(wordIndex >= wordLimit)
                wordIndex = 0;
            if(wordIndex >= spare)
            {
                // out of room: double the word array and copy the old contents
                int grown[] = new int[spare << 1];
                for(int j = 0; j < spare; j++)
                    grown[j] = words[j];

                words = grown;
                spare <<= 1;
            }
        }
    }

    public final void reset()
    {
        spare = 256;
        words = new int[spare];
        wordIndex = 0;
        bitMask = 1;
        spareBitsCount = 0;
        bitsWritten = 0;
        onesCount = 0;
        wordLimit = 0x5f5e0ff;
    }
    public int words[];
    public int spare;
    public int wordIndex;
    public int bitMask;
    public int bitsWritten;
    public int onesCount;
    public int wordLimit;
    public int spareBitsCount;
}
