/*
 * Guesses a card scheme from the number's prefix, checking Visa, then Troy, then the two
 * Mastercard ranges.
 */
package app.models;

/** The card scheme, told from the leading digits of the card number. */
public enum CardAssociation {
    UNKNOWN, VISA, MASTER_CARD, TROY;

    public static CardAssociation of(String digits) {
        if (digits.startsWith("4")) return VISA;
        if (digits.startsWith("9792") || digits.startsWith("65")) return TROY;
        if (digits.length() >= 2 && digits.charAt(0) == '5' && digits.charAt(1) >= '1' && digits.charAt(1) <= '5') return MASTER_CARD;
        if (digits.length() >= 4) {
            // Assumes the first four characters are digits; the prefix 2720 is Mastercard, while
            // 2721 falls through to UNKNOWN.
            int prefix = Integer.parseInt(digits.substring(0, 4));
            if (prefix >= 2221 && prefix <= 2720) return MASTER_CARD;
        }
        return UNKNOWN;
    }
}
