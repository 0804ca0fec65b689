package unnamed;

/**
 * Where an RTP packet stands against the last one: the cycle of its 16-bit sequence number, and
 * whether it comes after the last packet.
 */
public class RelativePacketPosition {

    public long cycle;
    public boolean valid = true;

    @Override
    public String toString() {
        return "RelativePacketPosition{cycle=" + cycle + ", valid=" + valid + "}";
    }
}
