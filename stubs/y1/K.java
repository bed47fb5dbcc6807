// Stand-in for the media engine's Player interface (the type PlayerPollers holds).
package y1;

public interface K {
}
