/*
 * Stand-in for the interface that the data-binding processor (part of the Android Gradle plugin, not run
 * here) generates for the app; with only static binding adapters it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
