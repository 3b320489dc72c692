// Placeholder for the tuned Texture.fx shader, copied with every preset.
