package com.fenlevia.chat.dialog;

/**
 * A pseudo-random number generator (PRNG) based on the lagged Fibonacci algorithm.
 * A 97-entry buffer combined with lags 97 and 33 is mixed with a subtracted
 * carry sequence to produce doubles between 0.0 and 1.0.
 */
public class LaggedFibonacciRandom {

  /**
   * Current position in the lagged Fibonacci buffer.
   */
  private int index;

  /**
   * Lagged Fibonacci buffer.
   */
  private double[] state = new double[ 97 ];

  /**
   * Carry sequence subtracted from each generated value.
   */
  private double carry;

  /**
   * Creates a new generator, with seed based on system time.
   */
  public LaggedFibonacciRandom() {

    long currentTime = System.currentTimeMillis();
    long seconds = currentTime / 1000;

    // Splits the clock into four seeds, each taken from seconds or milliseconds with a different
    // divisor or modulus.
    int seed1 = (int) ( seconds / 17 );
    int seed2 = (int) ( seconds % 1017 );
    int seed3 = (int) ( currentTime / 23 );
    int seed4 = (int) ( currentTime % 2023 );

    seed( seed1, seed2, seed3, seed4 );
  }

  /**
   * Creates a new generator with the specified seed.
   */
  public LaggedFibonacciRandom( final int seed1, final int seed2, final int seed3, final int seed4 ) {
    seed( seed1, seed2, seed3, seed4 );
  }

  /**
   * Seeds this pseudo-random generator.
   */
  public void seed( int seed1, int seed2, int seed3, int seed4 ) {
    /* Fill the buffer with values derived from the seeds. */
    double value;
    double scale;
    // Generation starts from the top slot and walks downward.
    index = 96;

    for( int i = 0; i < 97; i++ ) {
      value = 0.0;
      scale = 0.5;
      // Builds a 24-bit fraction: each set bit adds 0.5, 0.25 and so on, so state values lie in
      // [0, 1 - 2^-24].
      for( int j = 0; j < 24; j++ ) {
        // Three seeds rotate through a product taken modulo 179. The fourth seed is an independent
        // congruential sequence modulo 169.
        int karing = ( ( ( ( ( seed1 * seed2 ) % 179 ) * seed3 ) % 179 ) );
        seed1 = seed2;
        seed2 = seed3;
        seed3 = karing;
        seed4 = ( seed4 * 53 + 1 ) % 169;

        if( ( ( ( seed4 * karing ) % 64 ) >= 32 ) ) value += scale;

        scale *= 0.5;
      }

      state[ i ] = value;
    }

    // The starting carry is 362436 / 2^24, about 0.0216.
    carry = (double) 362436 / (double) 16777216;
  }

  /**
   * Returns a double pseudo-random number between 0.0 and 1.0.
   */
  public double nextDouble() {
    // Lags 97 and 33: the slot is combined with the slot 33 above it, wrapping modulo 97.
    double value = ( state[ index ] - state[ ( index + 33 ) % 97 ] );

    // Wraps a negative difference back into [0, 1).
    if( value < 0 ) value++;

    state[ index-- ] = value;

    // The index runs 96 down to 0, then wraps back to 96.
    if( index < 0 ) index = 96;

    carry = carry - (double) 7654321 / (double) 16777216;

    // Keeps the carry non-negative by adding 16777213 / 2^24 when it drops below zero.
    if( carry < 0 ) carry += (double) 16777213 / (double) 16777216;

    value = ( value - carry );

    if( value < 0 ) value++;

    return value;
  }

}
