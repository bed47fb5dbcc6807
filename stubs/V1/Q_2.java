// Stand-in for media3 SequenceableLoader.
package V1;

public interface Q_2 {
}
